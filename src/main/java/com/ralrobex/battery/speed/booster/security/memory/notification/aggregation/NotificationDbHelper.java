/*
 * Creates and versions the SQLite database "notificationlist.db" behind the notification provider.
 * Table creation is delegated to the provider's static createTable.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class NotificationDbHelper extends SQLiteOpenHelper {
    final NotificationProvider provider;

    public NotificationDbHelper(NotificationProvider notificationProvider, Context context) {
        // The schema version is 1. Raising it triggers onUpgrade, which drops notification_table
        // with all stored rows and rebuilds it empty.
        super(context, "notificationlist.db", null, 1);
        this.provider = notificationProvider;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        NotificationProvider.createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notification_table");
        onCreate(db);
    }
}
