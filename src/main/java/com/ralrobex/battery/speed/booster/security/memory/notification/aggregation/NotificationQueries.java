/*
 * Reads and deletes rows of the notification provider through the ContentResolver.
 * queryNotifications maps each row, newest first by the time column, into a NotificationInfo. The
 * two delete helpers remove one entry by package and id, or every entry, and log and swallow
 * provider errors.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class NotificationQueries {
    public static List queryNotifications(Context context) {
        // Stays null, not an empty list, when the context is null, the cursor is null or the table
        // has no rows, so callers must check for null.
        List list = null;
        if (context != null) {
            Cursor query = context.getContentResolver().query(NotificationProvider.CONTENT_URI, null, null, null, "time DESC");
            if (query != null && query.moveToFirst()) {
                list = new ArrayList();
                do {
                    NotificationInfo notificationInfo = new NotificationInfo();
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                    // from the result, and nothing in this method catches it.
                    notificationInfo.id = query.getInt(query.getColumnIndexOrThrow("_id"));
                    notificationInfo.key = query.getString(query.getColumnIndexOrThrow("key"));
                    notificationInfo.tag = query.getString(query.getColumnIndexOrThrow("tag"));
                    notificationInfo.packageName = query.getString(query.getColumnIndexOrThrow("pkg"));
                    notificationInfo.notificationId = query.getInt(query.getColumnIndexOrThrow("nid"));
                    notificationInfo.title = query.getString(query.getColumnIndexOrThrow("title"));
                    notificationInfo.description = query.getString(query.getColumnIndexOrThrow("des"));
                    notificationInfo.postTime = query.getLong(query.getColumnIndexOrThrow("time"));
                    list.add(notificationInfo);
                } while (query.moveToNext());
            }
            if (query != null) {
                query.close();
            }
        }
        return list;
    }

    public static boolean deleteNotification(Context context, String packageName, int notificationId) {
        try {
            // Matches on both nid and pkg, since the stored notification ids only pair with their
            // own package. The method returns true only when at least one row was deleted.
            if (context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "nid = " + notificationId + " AND pkg = " + "'" + packageName + "'", null) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void deleteAllNotifications(Context context) {
        try {
            // A null selection deletes every row in the table.
            context.getContentResolver().delete(NotificationProvider.CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
