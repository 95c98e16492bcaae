/*
 * Handles one posted status-bar notification. It converts the notification with buildInfo. If that
 * yields null, it only reports an analytics event. Otherwise it cancels the original, records it
 * in the service's shared notificationMap under the "package_id" key, and mirrors it into the
 * notification provider. The first sighting of a key inserts a full row, while a repeat updates
 * the row matched on pkg and nid. Listeners are then notified through sendUpdateBroadcast.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;

final class NotificationPostTask implements Runnable {
    final NotificationMonitorService service;
    final StatusBarNotification notification;

    NotificationPostTask(NotificationMonitorService notificationMonitorService, StatusBarNotification statusBarNotification) {
        this.service = notificationMonitorService;
        this.notification = statusBarNotification;
    }

    @Override
    public final void run() {
        // Any Exception from conversion, cancelling or the map is swallowed silently, so none
        // escapes run.
        try {
            NotificationInfo info = NotificationMonitorService.buildInfo(this.notification);
            // With a null info nothing is cancelled or stored. The only effect is an analytics
            // event labelled with the package name and the id as a string, and it is skipped when
            // the service has no Application.
            if (info == null) {
                Application application = this.service.getApplication();
                String packageName = this.notification.getPackageName();
                int id = this.notification.getId();
                if (application != null) {
                    AnalyticsReporter.getInstance(application).trackEvent("notification_interception", packageName, String.valueOf(id));
                }
            } else {
                boolean alreadyStored = false;
                // Cancelling happens before the map and provider writes and uses the package, tag,
                // id and key taken from the converted info.
                NotificationMonitorService.cancelPostedNotification(this.service, info.packageName, info.tag, info.notificationId, info.key);
                // put returns the previous value, so a non-null result marks a repeat. For
                // example, a second post of id 7 from package "p" maps to the same key "p_7", so
                // the provider write below becomes an update.
                if (NotificationMonitorService.notificationMap.put(NotificationUtils.buildNotificationKey(info.packageName, info.notificationId), info) != null) {
                    alreadyStored = true;
                }
                Context context = this.service;
                try {
                    if (!alreadyStored) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("key", info.key);
                        contentValues.put("pkg", info.packageName);
                        contentValues.put("tag", info.tag);
                        contentValues.put("nid", Integer.valueOf(info.notificationId));
                        contentValues.put("title", info.title);
                        contentValues.put("des", info.description);
                        contentValues.put("time", Long.valueOf(info.postTime));
                        context.getContentResolver().insert(NotificationProvider.CONTENT_URI, contentValues);
                    } else {
                        // pkg and nid are left out because they are the columns the where clause
                        // matches on. The row keeps its _id, which openNotification later deletes
                        // by.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("key", info.key);
                        contentValues.put("tag", info.tag);
                        contentValues.put("title", info.title);
                        contentValues.put("des", info.description);
                        contentValues.put("time", Long.valueOf(info.postTime));
                        context.getContentResolver().update(NotificationProvider.CONTENT_URI, contentValues, "(pkg = '" + info.packageName + "') AND (nid = " + info.notificationId + ")", null);
                    }
                } catch (Exception e) {
                    // Provider failures are only logged, so the update broadcast below still
                    // fires.
                    e.printStackTrace();
                }
                NotificationUtils.sendUpdateBroadcast(this.service);
            }
        } catch (Exception e) {
        }
    }
}
