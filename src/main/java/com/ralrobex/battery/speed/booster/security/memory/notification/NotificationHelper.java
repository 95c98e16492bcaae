package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.receiver.NotificationDeleteReceiver;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

/**
 * Takes the app's reminder notifications (110 overheat, 114 large files, 119 junk) off the status
 * bar once the user has acted on them, and logs the ones swiped away.
 */
public final class NotificationHelper {
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    /**
     * dismissed is true when the user swiped the notification away and false when its screen was
     * opened from it; the screen logs its own click.
     */
    public static void cancelNotification(Context context, int id, boolean dismissed) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        if (dismissed) {
            EventLogger.logEvent(context, "notification", "delete_notice");
        }
    }

    /**
     * The request code is the notification id, so each notification keeps its own delete intent.
     */
    public static PendingIntent getDeleteIntent(Context context, int id) {
        Intent intent = new Intent(context, NotificationDeleteReceiver.class);
        intent.putExtra(EXTRA_NOTIFICATION_ID, id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
