/*
 * Builds a single ongoing summary notification, id 130, for the notifications stored through
 * NotificationQueries, or cancels it when none are stored. The title states the count. Up to four
 * app icons come from the first four entries' packages, and a "more" image appears past four.
 * Tapping the summary opens NotificationsCleanActivity. Because the notification is ongoing and
 * not auto-cancelled, it stays until cancelAggregatedNotification removes it or a later call
 * replaces it under the same id.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.NotificationsCleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

import java.util.List;

public final class NotificationAggregator {
    public static void showAggregatedNotification(Context context) {
        List<NotificationInfo> notificationInfoList = NotificationQueries.queryNotifications(context);
        // An empty or failed query removes any summary already showing, so a stale count does not
        // linger.
        if (notificationInfoList == null || notificationInfoList.isEmpty()) {
            cancelAggregatedNotification(context);
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_small_aggregation);
        // Ongoing with no auto-cancel: the user cannot swipe it away, and tapping it leaves it in
        // place.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        Intent intent = new Intent(context, NotificationsCleanActivity.class);
        // The activity always starts in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_layout_aggregation);
        // The plural string is used above one entry; for example, 3 entries format the count 3
        // into how_many_junk_notifications, and the HTML in the result is rendered.
        views.setTextViewText(R.id.title, Html.fromHtml(context.getString(notificationInfoList.size() > 1 ? R.string.how_many_junk_notifications : R.string.how_many_junk_notification, Integer.valueOf(notificationInfoList.size()))));
        // A null bitmap from getAppIcon leaves icon1 untouched.
        Bitmap icon = AppUtils.getAppIcon(context, notificationInfoList.get(0).packageName);
        if (icon != null) {
            views.setImageViewBitmap(R.id.icon1, icon);
        }
        boolean hasIcon2 = false;
        if (notificationInfoList.size() > 1) {
            Bitmap icon2 = AppUtils.getAppIcon(context, notificationInfoList.get(1).packageName);
            if (icon2 != null) {
                views.setImageViewBitmap(R.id.icon2, icon2);
                hasIcon2 = true;
            }
        }
        // A slot with no entry or no icon gets a null bitmap, so it shows no image.
        if (!hasIcon2) {
            views.setImageViewBitmap(R.id.icon2, null);
        }
        boolean hasIcon3 = false;
        if (notificationInfoList.size() > 2) {
            Bitmap icon3 = AppUtils.getAppIcon(context, notificationInfoList.get(2).packageName);
            if (icon3 != null) {
                views.setImageViewBitmap(R.id.icon3, icon3);
                hasIcon3 = true;
            }
        }
        if (!hasIcon3) {
            views.setImageViewBitmap(R.id.icon3, null);
        }
        boolean hasIcon4 = false;
        if (notificationInfoList.size() > 3) {
            Bitmap icon4 = AppUtils.getAppIcon(context, notificationInfoList.get(3).packageName);
            if (icon4 != null) {
                views.setImageViewBitmap(R.id.icon4, icon4);
                hasIcon4 = true;
            }
        }
        if (!hasIcon4) {
            views.setImageViewBitmap(R.id.icon4, null);
        }
        // Example: 6 entries fill icons 1 to 4 and show the more image. With 2 entries, only icons
        // 1 and 2 are set, and icons 3, 4 and more get null.
        if (notificationInfoList.size() > 4) {
            views.setImageViewResource(R.id.icon_more, R.drawable.ic_notify_more);
        } else {
            views.setImageViewBitmap(R.id.icon_more, null);
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentView = views;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 130 replaces the previous summary rather than adding a second one.
        nm.notify(130, notification);
    }

    public static void cancelAggregatedNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(130);
    }
}
