package com.ralrobex.battery.speed.booster.security.memory.model;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stores one row per installed package in apps_table: name, version, APK size and path, type (1
 * user, 2 system), and the per-app flags that the ignore list, the notification cleaner and the
 * app locker switch. AppDataSyncer keeps the rows in step with the package manager.
 */
public final class AppsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ralrobex.battery.speed.booster.security.memory.apps";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + '/' + "apps");
    static final String TABLE = "apps_table";
    private SQLiteOpenHelper dbHelper = null;
    // Set while applyBatch runs, so the batch notifies observers once instead of once a row.
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

    @Override
    public final boolean onCreate() {
        this.dbHelper = new AppsDbHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE);
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        long rowId = this.dbHelper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange();
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(rowId));
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = this.dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    /**
     * Runs the operations in one transaction and notifies observers once at the end.
     */
    @Override
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        ContentProviderResult[] results;
        inBatch.set(Boolean.TRUE);
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            inBatch.set(Boolean.FALSE);
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return results;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    private void notifyChange() {
        if (inBatch.get() != Boolean.TRUE) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
    }
}
