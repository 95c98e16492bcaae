package com.ralrobex.battery.speed.booster.security.memory.appsmanager;

import android.content.Context;
import android.database.Cursor;

import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;

/**
 * Reads the per-app notification switch that the notification cleaner's black list writes.
 */
public final class AppsManagerHelper {

    private AppsManagerHelper() {
    }

    /**
     * True when the package's APP_IS_INTERCEPT_NOTIFICATION is 1, so its notifications are taken
     * into the cleaner. A package missing from AppsProvider is let through.
     */
    public static boolean isNotificationBlocked(Context context, String packageName) {
        boolean blocked = false;
        Cursor cursor = context.getContentResolver().query(AppsProvider.CONTENT_URI,
                new String[]{"APP_IS_INTERCEPT_NOTIFICATION"}, "PACKAGE_NAME=?", new String[]{packageName}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                blocked = cursor.getInt(0) == 1;
            }
            cursor.close();
        }
        return blocked;
    }
}
