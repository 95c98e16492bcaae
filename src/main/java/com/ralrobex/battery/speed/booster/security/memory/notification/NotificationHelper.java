package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.fw.basemodules.util.SettingsPreferences;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.CleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.LargeFilesActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.ProcessCleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.receiver.NotificationDeleteReceiver;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

/**
 * Posts the junk (119), boost (112) and large-file (114) reminders, and takes the app's reminder
 * notifications (110 overheat, 114 large files, 119 junk) off the status bar once the user has
 * acted on them, and logs the ones swiped away.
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
        post(context, 119, intent, context.getString(R.string.junk_reminder_title, AppUtils.formatFileSize(junkSize)),
                context.getString(R.string.junk_reminder_msg));
    }

    /**
     * The boost reminder, when it is on in Settings and not yet posted today: a tap opens the
     * process clean.
     */
    public static void showBoostNotification(Context context, int percent) {
        if (!SettingsPreferences.getInstance(context).getBoolean("PROCESS_MESSAGE_SETTING", true)
                || !isDue(context, "last_boost_reminder_time")) {
            return;
        }
        Intent intent = new Intent(context, ProcessCleanActivity.class);
        intent.putExtra("target", "clean");
        intent.putExtra("from_notification", "memory");
        post(context, 112, intent, context.getString(R.string.boost_reminder_title, percent),
                context.getString(R.string.boost_reminder_msg));
    }

    /**
     * The large-file reminder (114), when not yet posted today: a tap opens the large files.
     */
    public static void showLargeFileNotification(Context context, int percent) {
        if (!isDue(context, "last_large_file_reminder_time")) {
            return;
        }
        Intent intent = new Intent(context, LargeFilesActivity.class);
        intent.putExtra("target", "large_files");
        intent.putExtra("from_notification", "114");
        post(context, 114, intent, context.getString(R.string.large_file_reminder_title, percent),
                context.getString(R.string.large_file_reminder_msg));
    }

    /**
     * True once a day: the time under the key is older than a day, and is then set to now.
     */
    private static boolean isDue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
        if (System.currentTimeMillis() - preferences.getLong(key, 0L) < 86400000L) {
            return false;
        }
        preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        return true;
    }

    private static void post(Context context, int id, Intent intent, String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(getDeleteIntent(context, id));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
