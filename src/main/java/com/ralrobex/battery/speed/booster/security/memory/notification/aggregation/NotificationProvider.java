/*
 * Exposes a single SQLite table, notification_table, through a ContentProvider, so other
 * components can store and read notification records through a content resolver. onCreate builds
 * the open helper, and every operation uses it to open the database for that call. Each operation
 * targets the same table whatever the URI path. Inserts, updates and deletes notify observers of
 * the URI they were called with, and query registers the returned cursor on that URI, so a change
 * from one caller refreshes another's cursor. Failures are reported as values rather than
 * exceptions: Uri.EMPTY, a null cursor or -1.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public final class NotificationProvider extends ContentProvider {
    private static String AUTHORITY = "com.ralrobex.battery.speed.booster.security.memory.notificationlist";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + '/' + "notificationlist");
    private SQLiteOpenHelper dbHelper = null;

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        this.dbHelper = new NotificationDbHelper(this, getContext());
        return true;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues values) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // A failed insert returns -1 and skips notifyChange. The returned URI then ends in /-1
            // rather than a real row id.
            long rowId = db.insert("notification_table", null, values);
            if (rowId != -1) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            return Uri.parse(CONTENT_URI.toString() + '/' + rowId);
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("notification_table");
            cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // Registering the cursor on the query URI ties it to the notifyChange calls made by
            // insert, update and delete.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            cursor = null;
        }
        return cursor;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            int count = db.update("notification_table", values, selection, selectionArgs);
            // Observers are notified even when no row matched.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            int count = db.delete("notification_table", selection, selectionArgs);
            // As with update, observers are notified even when nothing was deleted; -1 means the
            // delete threw.
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    static void createTable(SQLiteDatabase database) {
        try {
            // The key, tag, nid, title, des, pkg, time and time_value columns hold one
            // notification each, and _id is assigned by the database.
            database.execSQL("CREATE TABLE notification_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT, tag TEXT, nid INTEGER, title TEXT, des TEXT, pkg TEXT, time LONG, time_value TEXT );");
            return;
        } catch (SQLException e) {
            throw e;
        }
    }
}
