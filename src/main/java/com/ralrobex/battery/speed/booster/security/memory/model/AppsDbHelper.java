package com.ralrobex.battery.speed.booster.security.memory.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens apps.db. A new database is filled with the installed packages right away, so the lists
 * built on it are never empty on the first start.
 */
final class AppsDbHelper extends SQLiteOpenHelper {
    private final Context context;

    AppsDbHelper(Context context) {
        super(context, "apps.db", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id comes first because CursorAdapter needs it; the other columns follow the order
        // BackupAppsProvider repeats, with APP_APK_PATH at index 6.
        db.execSQL("CREATE TABLE " + AppsProvider.TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "PACKAGE_NAME TEXT UNIQUE, APP_NAME TEXT, APP_VERSION TEXT, APP_SIZE TEXT, "
                + "APP_SIZE_VALUE INTEGER, APP_APK_PATH TEXT, APP_TYPE INTEGER, "
                + "APP_LAST_MODI_VALUE INTEGER, APP_IS_UNINSTALL INTEGER DEFAULT 0, "
                + "APP_IS_RECOMMENDED_LOCK INTEGER DEFAULT 0, APP_IS_LOCKED INTEGER DEFAULT 0, "
                + "IS_CLEAN_WHITE INTEGER DEFAULT 0, APP_IS_INTERCEPT_NOTIFICATION INTEGER DEFAULT 1);");
        PackageManager pm = this.context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null) {
                db.insert(AppsProvider.TABLE, null, AppDataSyncer.buildValues(this.context, pm, info));
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + AppsProvider.TABLE);
        onCreate(db);
    }
}
