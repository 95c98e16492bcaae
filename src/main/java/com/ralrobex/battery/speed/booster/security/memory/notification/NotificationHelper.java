package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fw.basemodules.util.SettingsPreferences;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.CleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.receiver.NotificationDeleteReceiver;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

/**
 * Posts the junk reminder (119), and takes the app's reminder notifications (110 overheat, 114
 * large files, 119 junk) off the status bar once the user has acted on them, and logs the ones
 * swiped away.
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

    /**
     * The junk reminder, when it is on in Settings: a tap opens the junk clean with the size and
     * the number of items that the scan found.
     */
    public static void showJunkNotification(Context context, long junkSize, int uselessCount) {
        if (!SettingsPreferences.getInstance(context).getBoolean("MEMORY_MESSAGE_SETTING", true)) {
            return;
        }
        Intent intent = new Intent(context, CleanActivity.class);
        intent.putExtra("junk_size", junkSize);
        intent.putExtra("useless_count", uselessCount);
        intent.putExtra("from_notification", "119");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(context.getString(R.string.junk_reminder_title, AppUtils.formatFileSize(junkSize)))
                .setContentText(context.getString(R.string.junk_reminder_msg))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 119, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(getDeleteIntent(context, 119));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(119, builder.build());
    }
}
