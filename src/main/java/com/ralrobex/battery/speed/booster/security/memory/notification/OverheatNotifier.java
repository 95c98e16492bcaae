/*
 * Drives the overheat alert: it schedules repeated temperature checks and builds the notification
 * they may post. scheduleCheck and OverheatCheckCallback form a countdown loop, each failed check
 * rescheduling with one fewer retry until the count reaches zero and the strategy status is set to
 * 0. showOverheatNotification posts notification 110 with a custom layout that opens the cooler
 * screen. It logs the event and stamps one of two per-day SharedPreferences slots, which the
 * callback reads to allow at most two alerts a day.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.BoostHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;
import com.fw.basemodules.ad.strategy.AdStrategy;

public final class OverheatNotifier {
    /**
     * The no-argument Handler uses the calling thread's Looper, so the caller needs one. For
     * example, scheduleCheck with count 3 gives up to three checks, 5 minutes apart, the first
     * after 5 minutes; the third failing calls scheduleCheck with 0, which sets status to 0.
     */
    public static void scheduleCheck(Context context, AdStrategy overheatStrategy, int retryCount) {
        if (retryCount > 0) {
            new Handler().postDelayed(new OverheatCheckTask(context, overheatStrategy, retryCount), 300000L);
        } else {
            overheatStrategy.status = 0;
        }
    }

    static boolean showOverheatNotification(Context context, int type, int tempValue) {
        RemoteViews views = null;
        switch (type) {
            case 11:
            case 12:
                views = new RemoteViews(context.getPackageName(), R.layout.notify_layout_overheat);
                if (type == 11) {
                    views.setTextViewText(R.id.title, context.getString(R.string.overheat_notification_title_1));
                    views.setTextViewText(R.id.msg, context.getString(R.string.overheat_notification_msg_1));
                } else {
                    views.setTextViewText(R.id.title, context.getString(R.string.overheat_notification_title_2));
                    views.setTextViewText(R.id.msg, context.getString(R.string.overheat_notification_msg_2));
                }
                // For example, tempValue 72 is shown as "72℃", or "161℉" in the unit setting °F.
                views.setTextViewText(R.id.temperature, AppUtils.formatTemperature(context, tempValue));
                views.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_overheat_1);
                views.setTextViewText(R.id.button, context.getString(R.string.cool));
                break;
        }
        // Any type other than 11 or 12 returns false before anything is posted or recorded.
        if (views == null) {
            return false;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_small_cooler);
        builder.setAutoCancel(true);
        Intent intent = new Intent(context, CpuCoolerActivity.class);
        intent.putExtra("target", "cooler");
        // The extra reads "110_11" or "110_12", matching the value logged below.
        intent.putExtra("from_notification", "110_" + type);
        BoostHelper.prepareIntent(context, intent);
        // FLAG_UPDATE_CURRENT makes these extras replace those of an
        // earlier pending intent with request code 0.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(NotificationHelper.getDeleteIntent(context, 110));
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The field exists only from API 16.
            notification.priority = Notification.PRIORITY_MAX;
        }
        // The custom layout is assigned after build, directly on the notification's contentView
        // field.
        notification.contentView = views;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(110, notification);
        StatsLogger.logEventWithValue(context, "cooler_notice", "110_" + type);
        SharedPreferences sp = context.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
        long firstShowTime = sp.getLong("last_time_of_showing_overheat_notification_1", 0L);
        long secondShowTime = sp.getLong("last_time_of_showing_overheat_notification_2", 0L);
        String key = null;
        // The first slot not dated today receives the current time. For example, if slot 1 holds
        // yesterday, slot 1 is overwritten; if slot 1 is today and slot 2 is older, slot 2 is
        // used. With both slots today, nothing is written.
        if (!AppUtils.isSameDay(System.currentTimeMillis(), firstShowTime)) {
            key = "last_time_of_showing_overheat_notification_1";
        } else if (!AppUtils.isSameDay(System.currentTimeMillis(), secondShowTime)) {
            key = "last_time_of_showing_overheat_notification_2";
        }
        if (key != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, System.currentTimeMillis());
            editor.commit();
        }
        return true;
    }
}
