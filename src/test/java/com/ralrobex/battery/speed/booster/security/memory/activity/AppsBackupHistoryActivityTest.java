/*
 * Sets up two installed packages, plus two backup files on external storage with matching rows in
 * BackupAppsProvider. It then goes from the apps manager to the history screen and works through
 * its list and dialogs. Helpers shared from AppsManagerActivityTest install packages, open the
 * manager, tap dialog buttons, read row texts and idle the looper. The manager stays open
 * throughout, so the test can watch its list react after the history screen is destroyed.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivityTest.assertRows;
import static com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivityTest.idle;
import static com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivityTest.install;
import static com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivityTest.tapInDialog;
import static com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.model.AppDataSyncer;
import com.ralrobex.battery.speed.booster.security.memory.model.BackupAppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The backup history, opened from the apps manager's menu, with two APK backups: one is
 * installed and deleted, then all are deleted, and the apps manager drops its marks.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsBackupHistoryActivityTest {

    @Test
    public void installAndDeleteBackups() throws Exception {
        // Clears the syncer's static instance so state left by an earlier test in the same JVM is
        // not reused.
        ReflectionHelpers.setStaticField(AppDataSyncer.class, "instance", null);
        install("com.example.notes", "Notes", "1.0", 3000, 200L);
        install("com.example.maps", "Maps", "2.0", 5000, 100L);
        File notes = backup("com.example.notes", "Notes", "1.0", 3000);
        File maps = backup("com.example.maps", "Maps", "2.0", 5000);
        AppsManagerActivity manager = AppsManagerActivityTest.open();
        ListView apps = (ListView) manager.findViewById(R.id.installed_app_lv);
        // The apps manager's rows come in a fixed order: Notes, Maps, then the app itself.
        assertRows(apps, R.id.name, "Notes", "Maps", "Speed Booster");

        shadowOf(manager).clickMenuItem(R.id.menu_backup_hitsory);
        ActivityController<AppsBackupHistoryActivity> controller = Robolectric.buildActivity(
                AppsBackupHistoryActivity.class, shadowOf(manager).getNextStartedActivity()).setup();
        AppsBackupHistoryActivity page = controller.get();
        ListView list = (ListView) page.findViewById(R.id.file_manager_lv);
        // The history lists Maps before Notes; the size column is compared against the app's own
        // formatter, so the test does not depend on the exact format.
        assertRows(list, R.id.name, "Maps_2.0.apk", "Notes_1.0.apk");
        assertEquals(AppUtils.formatFileSize(5000), text(list.getChildAt(0), R.id.size));

        list.getChildAt(0).performClick();
        tapInDialog("Install");
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install goes through ACTION_VIEW with the APK type and a file provider content address
        // under the external root, not a plain file path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ralrobex.battery.speed.booster.security.memory.fileprovider/external/"
                + "SpeedBooster/AppBackup/Maps_2.0.apk", install.getDataString());

        list.getChildAt(0).performClick();
        tapInDialog("Delete");
        // Delete first asks for confirmation naming the file; only OK removes both the file and
        // its row.
        assertEquals("Delete the backup Maps_2.0.apk?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        tapInDialog("OK");
        assertFalse(maps.exists());
        assertRows(list, R.id.name, "Notes_1.0.apk");

        shadowOf(page).clickMenuItem(R.id.delete_all);
        tapInDialog("OK");
        // Deleting all finishes over several looper passes, so the test idles up to 100 times
        // until the empty view shows rather than assuming one pass.
        for (int i = 0; i < 100 && page.emptyLayout.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertFalse(notes.exists());
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());

        // Closing the history page drives it through destroy; the manager then clears the backed
        // mark on its Maps row, again within up to 100 idle passes.
        controller.pause().stop().destroy();
        for (int i = 0; i < 100 && apps.getChildAt(1).findViewById(R.id.backed_logo).getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.GONE, apps.getChildAt(1).findViewById(R.id.backed_logo).getVisibility());
    }

    /** A backup file and its row, as the apps manager's backup writes them. */
    private static File backup(String packageName, String name, String version, int size) throws Exception {
        // Uses the folder and the name_version.apk naming the history screen shows.
        File file = new File(Environment.getExternalStorageDirectory(),
                "SpeedBooster/AppBackup/" + name + "_" + version + ".apk");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The file holds size zero bytes, so its length equals size.
        out.write(new byte[size]);
        out.close();
        ContentValues values = new ContentValues();
        values.put("PACKAGE_NAME", packageName);
        values.put("APP_NAME", name);
        values.put("APP_VERSION", version);
        values.put("APP_SIZE_VALUE", file.length());
        values.put("APP_APK_PATH", file.getPath());
        // The provider row carries the file's real length and path, so row and file agree.
        RuntimeEnvironment.getApplication().getContentResolver().insert(BackupAppsProvider.CONTENT_URI, values);
        return file;
    }
}
