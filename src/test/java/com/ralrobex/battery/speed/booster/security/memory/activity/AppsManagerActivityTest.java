/*
 * Drives the apps manager page through Robolectric as a user would. Each test installs apps into
 * the shadow package manager with real APK files of known sizes, opens the page from the main
 * screen's side menu, and then reads the list's row views. Loading, icon setting and backup
 * copying finish asynchronously, so the helpers pair short real sleeps with advances of the main
 * looper's clock and poll for up to a hundred rounds before asserting. Rows are addressed by child
 * index, and the first app row is child 1, because child 0 carries no name text.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import org.robolectric.shadows.ShadowDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.model.AppDataSyncer;
import com.ralrobex.battery.speed.booster.security.memory.model.BackupAppsProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The apps manager, opened from the side menu, with two installed apps whose APK files the test
 * writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AppsManagerActivityTest {
    /**
     * The application for the current test; the tests reach its content resolver and package
     * manager through it.
     */
    private Application app;

    /**
     * Runs before every test, so each starts with Notes (a 3000-byte APK, updated at 200) and Maps
     * (5000 bytes, updated at 100) installed.
     */
    @Before
    public void installApps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The syncer lives as long as the process, and each test starts the app anew.
        ReflectionHelpers.setStaticField(AppDataSyncer.class, "instance", null);
        install("com.example.notes", "Notes", "1.0", 3000, 200L);
        install("com.example.maps", "Maps", "2.0", 5000, 100L);
    }

    @Test
    public void listShowsAppsWithIconSizeAndBackupMark() throws Exception {
        // A backup-provider row for Notes at its installed version 1.0, so the page should mark
        // Notes as backed up, while Maps, which has no row, stays unmarked.
        ContentValues backup = new ContentValues();
        backup.put("PACKAGE_NAME", "com.example.notes");
        backup.put("APP_VERSION", "1.0");
        app.getContentResolver().insert(BackupAppsProvider.CONTENT_URI, backup);

        AppsManagerActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.installed_app_lv);
        assertRows(list, R.id.name, "Notes", "Maps", "Speed Booster");
        // Child 0 holds no name text, so Notes, the first app row, is child 1 and Maps is child 2.
        View notes = list.getChildAt(1);
        // The size shown is the APK file's length: 3000 bytes appears as "3.00 kB".
        assertEquals("3.00 kB", text(notes, R.id.size));
        assertEquals(View.VISIBLE, notes.findViewById(R.id.backed_logo).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.backed_logo).getVisibility());
        // Icons reach the rows after the rows themselves, so this polls up to a hundred idle
        // rounds until the ImageView has a drawable.
        for (int i = 0; i < 100 && ((ImageView) notes.findViewById(R.id.icon)).getDrawable() == null; i++) {
            idle();
        }
        assertNotNull(((ImageView) notes.findViewById(R.id.icon)).getDrawable());
        // The top ad is a field of the page laid out from the ad library's resources, which is why
        // its id comes from that library's R class.
        assertEquals("Test Ad", text(page.topAd, com.fw.basemodules.R.id.ad_title));
    }

    @Test
    public void searchSortAndSelect() throws Exception {
        AppsManagerActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.installed_app_lv);
        assertRows(list, R.id.name, "Notes", "Maps", "Speed Booster");
        // The filter applies as the text changes, with no submit step; the delete button clears
        // the text and brings every row back.
        page.searchEdit.setText("ma");
        assertRows(list, R.id.name, "Maps");
        page.searchDelete.performClick();
        assertRows(list, R.id.name, "Notes", "Maps", "Speed Booster");

        // The sort menu opens a dialog, and its name-ascending item reorders the rows to Maps,
        // Notes, then the last row.
        shadowOf(page).clickMenuItem(R.id.menu_backup_sort);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_order_namea).performClick();
        assertRows(list, R.id.name, "Maps", "Notes", "Speed Booster");
        // A page opened fresh keeps the name order, so the chosen sort outlives the page that set
        // it; the rest of the test works on this new page, taken from the list's context.
        list = (ListView) open().findViewById(R.id.installed_app_lv);
        assertRows(list, R.id.name, "Maps", "Notes", "Speed Booster");
        page = (AppsManagerActivity) list.getContext();

        // After the name sort, child 2 is Notes. A long click starts select mode with Notes
        // chosen, and the footer reports one app with its 3000-byte size, formatted the same way
        // the page formats it.
        list.getChildAt(2).performLongClick();
        idle();
        assertEquals("1 app selected, " + AppUtils.formatFileSize(3000), text(page, R.id.file_count));
        // Select all shows every row's checkbox and counts all three rows; a second tap clears the
        // selection, which also hides the action bar.
        shadowOf(page).clickMenuItem(R.id.menu_backup_select_all);
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.checkbox).getVisibility());
        assertTrue(text(page, R.id.file_count).startsWith("3 apps selected, "));
        shadowOf(page).clickMenuItem(R.id.menu_backup_select_all);
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.action_layout).getVisibility());

        // Radio is installed while the page is open; the refresh item reloads the list, sorts
        // Radio between Notes and the last row, and leaves select mode off.
        install("com.example.radio", "Radio", "1.0", 1000, 300L);
        shadowOf(page).clickMenuItem(R.id.menu_backup_refresh);
        assertRows(list, R.id.name, "Maps", "Notes", "Radio", "Speed Booster");
        assertEquals(View.GONE, page.findViewById(R.id.action_layout).getVisibility());

        // Back leaves select mode first, then the page.
        list.getChildAt(1).performLongClick();
        idle();
        // Each back press sends a down and an up event, as a real key would. The page must not be
        // finishing before either press, and the action bar stays hidden after each one.
        for (int back = 0; back < 2; back++) {
            assertFalse(page.isFinishing());
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
            assertEquals(View.GONE, page.findViewById(R.id.action_layout).getVisibility());
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void openAndUninstallApp() throws Exception {
        // A launcher activity with a MAIN/LAUNCHER filter gives Maps a launch intent for the Open
        // choice to start.
        ComponentName launcher = new ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        AppsManagerActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.installed_app_lv);
        assertRows(list, R.id.name, "Notes", "Maps", "Speed Booster");

        // Child 2 is Maps; outside select mode a plain tap opens a dialog of actions for that app.
        list.getChildAt(2).performClick();
        idle();
        tapInDialog("Open");
        assertEquals(launcher, shadowOf(page).getNextStartedActivity().getComponent());

        list.getChildAt(2).performClick();
        idle();
        tapInDialog("Uninstall");
        // Uninstall passes the app to the system as ACTION_DELETE with a package: URI, instead of
        // removing it directly.
        Intent uninstall = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.maps", uninstall.getDataString());

        // The package leaves the shadow package manager before the broadcast, so the list that
        // reloads on the broadcast no longer finds Maps.
        shadowOf(app.getPackageManager()).deletePackage("com.example.maps");
        // Robolectric registers the manifest's receivers by action only, so without the package: data.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        // Maps drops out of the list without the test calling refresh.
        assertRows(list, R.id.name, "Notes", "Speed Booster");
    }

    @Test
    public void backupCopiesSelectedApks() throws Exception {
        AppsManagerActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.installed_app_lv);
        assertRows(list, R.id.name, "Notes", "Maps", "Speed Booster");
        // A long click on Notes (child 1) starts select mode, and a plain click on Maps (child 2)
        // then adds Maps instead of opening the action dialog, giving two apps to back up.
        list.getChildAt(1).performLongClick();
        list.getChildAt(2).performClick();
        idle();
        page.findViewById(R.id.action_backup_layout).performClick();
        // Only up to the sheet's showing, so the first copy has not reported yet.
        while (!page.bottomSheet.isSheetShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Only a key-down is sent; it opens a dialog over the running backup. Cancel closes that
        // dialog, and the sheet and the copying carry on.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tapInDialog("Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page.bottomSheet.isSheetShowing());

        // Backups go to a fixed folder under external storage, one file per app named
        // label_version, e.g. Notes_1.0.apk, holding the original APK's 3000 or 5000 bytes.
        File dir = new File(Environment.getExternalStorageDirectory(), "SpeedBooster/AppBackup");
        // backingUp is the page's in-progress flag; this polls until it drops, for at most a
        // hundred rounds.
        for (int i = 0; i < 100 && page.backingUp; i++) {
            idle();
        }
        assertEquals("Backup completed(Success:2)", text(page.backupSheetView, R.id.complete_num));
        assertEquals("Saved in " + dir.getPath(), text(page.backupSheetView, R.id.backup_path_text));
        assertEquals(3000, new File(dir, "Notes_1.0.apk").length());
        assertEquals(5000, new File(dir, "Maps_2.0.apk").length());
        // Each copied app adds one row to the backup provider, so backing up two apps into an
        // empty table leaves two rows.
        Cursor rows = app.getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, null, null, null);
        assertEquals(2, rows.getCount());
        rows.close();

        page.viewButton.performClick();
        assertEquals(AppsBackupHistoryActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The backed-up marks are refreshed asynchronously, so this polls on Notes' mark and then
        // expects Maps to be marked as well.
        for (int i = 0; i < 100 && list.getChildAt(1).findViewById(R.id.backed_logo).getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.backed_logo).getVisibility());
    }

    /** Opens the apps manager from the side menu's row. */
    static AppsManagerActivity open() {
        // MainActivity is created and started but not resumed; idling the main looper runs its
        // pending posts before the menu row is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.slide_menu_item_apps_manager).performClick();
        // The click only records the intent in Robolectric, and the page is built from that
        // intent, so it receives the extras the menu sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs the page through resume and makes its window visible, so the list lays out
        // its child row views.
        return Robolectric.buildActivity(AppsManagerActivity.class, intent).setup().get();
    }

    /** Installs a user app with an icon, whose APK is a file of this size written here. */
    static void install(String packageName, String label, String version, int size, long updated) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The APK sits in the app's files directory under the package name, so installing the same
        // package twice overwrites its file.
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        // The file holds exactly size zero bytes, and the page reads the file's length for the row
        // size.
        out.write(new byte[size]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.lastUpdateTime = updated;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        // nonLocalizedLabel supplies the label directly, with no string resource behind it.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Every installed app gets the same red icon, which is enough for the icon assertion to
        // find a drawable.
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
    }

    /**
     * One polling step: 20 ms of real sleep lets background threads progress, then the main
     * looper's clock moves 20 ms and runs whatever falls due, such as results those threads
     * posted.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
    }

    /** Waits until the list's rows show these texts in the view of this id. */
    static void assertRows(ListView list, int id, String... expected) throws Exception {
        List<String> texts = new ArrayList<String>();
        // Each round rereads the rows and stops once they equal the expected list, for at most a
        // hundred rounds; the final assertEquals then reports the last rows seen. A hidden list
        // counts as no rows, and a child without a TextView of that id, such as child 0, is
        // skipped.
        for (int i = 0; i < 100 && !texts.equals(Arrays.asList(expected)); i++) {
            idle();
            texts.clear();
            for (int c = 0; c < list.getChildCount() && list.getVisibility() == View.VISIBLE; c++) {
                View text = list.getChildAt(c).findViewById(id);
                if (text instanceof TextView) {
                    texts.add(((TextView) text).getText().toString());
                }
            }
        }
        assertEquals(Arrays.asList(expected), texts);
    }

    /** Taps the view of the dialog shown last that shows this text. */
    static void tapInDialog(String text) {
        // findViewsWithText matches labels that contain the text, ignoring case, and the first
        // match is taken. That label may have no listener of its own, so the walk climbs to the
        // nearest ancestor that has one.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
