/*
 * Writes two rows through the ContentResolver, which Robolectric sends to NotificationProvider
 * through its manifest entry, then reads them back sorted and deletes one by package.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification.aggregation;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification store: rows written through the manifest's provider are read back newest first,
 * and deleted by selection.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationProviderTest {

    private static ContentValues row(String pkg, int nid, long time) {
        // Fills only package, notification id, post time and a title made from the package; other
        // columns are left unset.
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("nid", nid);
        values.put("title", pkg + " title");
        values.put("time", time);
        return values;
    }

    @Test
    public void storesReadsAndDeletesRows() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(NotificationProvider.CONTENT_URI, row("com.example.a", 1, 100L));
        resolver.insert(NotificationProvider.CONTENT_URI, row("com.example.b", 2, 200L));

        // "time DESC" puts the row with time 200 before the one with 100, so the first row is
        // com.example.b.
        Cursor cursor = resolver.query(NotificationProvider.CONTENT_URI, null, null, null, "time DESC");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("com.example.b", cursor.getString(cursor.getColumnIndex("pkg")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("nid")));
        cursor.close();

        // delete returns the number of rows removed: one for package b, which leaves only a's row.
        assertEquals(1, resolver.delete(NotificationProvider.CONTENT_URI, "pkg=?", new String[] {"com.example.b"}));
        cursor = resolver.query(NotificationProvider.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
