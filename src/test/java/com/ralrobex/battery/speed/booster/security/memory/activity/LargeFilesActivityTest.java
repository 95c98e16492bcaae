/*
 * Tests the large-files screen against a media store that a local content provider plays, backed
 * by an in-memory SQLite table. setUp stores three files of 20, 12 and 1 MB on external storage
 * and inserts a row for each. The first test checks that only the two big files are listed,
 * largest first, with header totals. The second checks the 12 MB file, confirms the delete dialog
 * and waits for the progress view to hide. It then expects the file gone from disk and list, a
 * scanner call with its path, a toast and updated totals.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * The large-files screen lists the media store's files of 10 MB or more and deletes the checked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeFilesActivityTest {
    private File movie;
    private File archive;

    @Before
    public void setUp() throws Exception {
        // Registered before the rows are inserted, so mediaFile's inserts reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        movie = mediaFile("movie.mp4", 20);
        archive = mediaFile("backup.zip", 12);
        // The 1 MB photo is the one left out of the list.
        mediaFile("photo.jpg", 1);
    }

    @Test
    public void listsLargeFilesLargestFirst() throws Exception {
        LargeFilesActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.file_manager_lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("movie.mp4", text(list.getChildAt(0), R.id.name));
        assertEquals("20.0 MB", text(list.getChildAt(0), R.id.size));
        assertEquals("backup.zip", text(list.getChildAt(1), R.id.name));
        // 20 + 12 = 32 MB in the header.
        assertEquals("32.0", text(activity.headerLayout, R.id.large_files_size));
        assertEquals("2 files", text(activity.headerLayout, R.id.large_files_num));
    }

    @Test
    public void deleteButtonDeletesCheckedFiles() throws Exception {
        LargeFilesActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.file_manager_lv);
        // Clicking the second row, backup.zip, checks it, so the button shows its 12.0 MB.
        list.getChildAt(1).performClick();
        assertEquals("Delete 12.0 MB", activity.selectedFileNumText.getText().toString());
        activity.deleteButtonLayout.performClick();
        // Confirming the dialog starts the delete; settle then waits on the delete's own progress
        // view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(activity.apkProgressLayout);

        assertFalse(archive.exists());
        assertTrue(movie.exists());
        // The deleted path must be passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(archive.getPath()));
        assertEquals("12.0 MB deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        // Only the 20 MB movie is left, so totals drop to 20.0 and 1 file.
        assertEquals("20.0", text(activity.headerLayout, R.id.large_files_size));
        assertEquals("1 files", text(activity.headerLayout, R.id.large_files_num));
        // With nothing checked, the button drops its size.
        assertEquals("Delete", activity.selectedFileNumText.getText().toString());
    }

    private static LargeFilesActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargeFilesActivity.class);
        LargeFilesActivity activity = Robolectric.buildActivity(LargeFilesActivity.class, intent).setup().get();
        // Waits for the scan's progress view, so the list and header are filled before the tests
        // read them.
        settle(activity.scanLayout);
        return activity;
    }

    /** Runs the background work and the main looper until the view (a progress layout) is gone. */
    private static void settle(View progress) throws InterruptedException {
        // Up to 100 rounds of 20 ms real sleep and one second of looper time.
        for (int i = 0; i < 100 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        // One more second lets the list and header update after the progress view hides.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static File mediaFile(String name, int megabytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        RandomAccessFile data = new RandomAccessFile(file, "rw");
        // setLength makes the file the given size without writing its bytes. The L suffixes keep
        // the product in long arithmetic.
        data.setLength(megabytes * 1024L * 1024L);
        data.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.DATA, file.getPath());
        // The row holds the real length, so the screen's size filter and sort work on these
        // values.
        row.put(MediaStore.Files.FileColumns.SIZE, file.length());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), row);
        return file;
    }

    /** The phone's media store: one table of files that answers the SQL selections it is given. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database, created in onCreate and kept for the provider's life.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // _data and _size are the column names behind FileColumns.DATA and SIZE, so the
            // inserted rows fit this table.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                    + " _display_name TEXT, title TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Ignores the URI and runs the screen's own columns, selection and sort order as SQL
            // on the one table, so the screen's filtering and ordering are what is tested.
            return db.query("files", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the URI with the new row's ID appended, as a content provider insert does.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Runs the screen's delete selection as given and returns the number of rows removed.
            return db.delete("files", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
