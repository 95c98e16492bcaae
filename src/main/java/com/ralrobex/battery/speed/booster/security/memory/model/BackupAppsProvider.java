/*
 * Serves backup_table from backup_apps.db through the ContentResolver. Each call reaches the
 * database through BackupAppsDbHelper and ignores the Uri argument, so every Uri given to it reads
 * and writes the same table.
 */
package com.ralrobex.battery.speed.booster.security.memory.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Stores one row per APK backup in backup_table. Every change is notified on CONTENT_URI, so the
 * history list and the "backed up" badges follow it.
 */
public final class BackupAppsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ralrobex.battery.speed.booster.security.memory.backupapps";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + '/' + "backupapps");
    static final String TABLE = "backup_table";
    private SQLiteOpenHelper dbHelper = null;

    @Override
    public final boolean onCreate() {
        // This only builds the helper; SQLiteOpenHelper opens or creates the file on the first
        // query or write.
        this.dbHelper = new BackupAppsDbHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE);
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // With CONTENT_URI registered, observers of this cursor hear about any change notified
        // below.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to CONTENT_URI; for example, row 5 yields CONTENT_URI with /5
        // added.
        long rowId = this.dbHelper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(rowId));
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Notifying only when count > 0 keeps a no-op update from making list cursors requery.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row, and the count then covers them all.
        int count = this.dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }
}
