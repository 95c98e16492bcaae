/*
 * Creates backup_table on first open. When the schema version changes, it drops the table and
 * recreates it empty, so stored backup rows do not survive an upgrade.
 */
package com.ralrobex.battery.speed.booster.security.memory.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens backup_apps.db.
 */
final class BackupAppsDbHelper extends SQLiteOpenHelper {

    BackupAppsDbHelper(Context context) {
        // Version 1; a higher version number makes SQLiteOpenHelper call onUpgrade.
        super(context, "backup_apps.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The column order matters: ClearBackupHistoryTask reads the backup file path as column 6.
        db.execSQL("CREATE TABLE " + BackupAppsProvider.TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "PACKAGE_NAME TEXT, APP_NAME TEXT, APP_VERSION TEXT, APP_SIZE TEXT, "
                + "APP_SIZE_VALUE INTEGER, APP_APK_PATH TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + BackupAppsProvider.TABLE);
        onCreate(db);
    }
}
