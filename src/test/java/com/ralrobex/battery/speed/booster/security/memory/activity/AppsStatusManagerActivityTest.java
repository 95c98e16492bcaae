/*
 * Exercises the ignore list page through Robolectric. Apps are installed into the shadow package
 * manager, the page is opened from the main screen's menu item, and its one ListView is read row
 * by row, first as the ignore list and then as the add page it switches to. The boost check fakes
 * two running processes, builds the one-tap boost activity and polls the shadow ActivityManager
 * for the package that was stopped. rows() polls because the list fills in asynchronously.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The ignore list, opened from the home menu: an app is added from the add page and removed
 * again, and the one-tap boost spares an app on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsStatusManagerActivityTest {

    @Test
    public void addAndRemoveAppAndBoostSparesIt() throws Exception {
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        // Creating MainActivity is enough for the menu click to record the intent that opens the
        // ignore list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(main).clickMenuItem(R.id.action_ignore_list);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppsStatusManagerActivity page = Robolectric.buildActivity(AppsStatusManagerActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.file_manager_lv);
        // An empty ignore list shows a single row, the add button.
        assertEquals(Arrays.asList("Add to ignore list"), rows(list, R.id.btn_tv));

        // Tapping the add row turns the same ListView into the add page, which lists the installed
        // apps with Maps first.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Maps", "Notes"), rows(list, R.id.app_name));
        // Each row's option area toggles the app's membership, and a toast names the app and the
        // change.
        list.getChildAt(0).findViewById(R.id.app_option_layout).performClick();
        assertEquals("Maps was added to the ignore list", ShadowToast.getTextOfLatestToast());
        // A back key-down returns from the add page to the ignore list, which now holds Maps.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("Maps"), rows(list, R.id.app_name));

        // Both apps now run, with pids 11 and 12. Building the one-tap boost activity starts a
        // kill of background apps, which should stop Notes and spare Maps, the app on the list.
        shadowOf(page.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                process("com.example.notes", 11), process("com.example.maps", 12)));
        Robolectric.buildActivity(BoostShortCutActivity.class).setup();
        String killed = null;
        // The kill is awaited in real time only: up to a hundred 20 ms sleeps, until the shadow
        // records a package passed to killBackgroundProcesses.
        for (int i = 0; i < 100 && killed == null; i++) {
            Thread.sleep(20);
            killed = shadowOf(page.getSystemService(ActivityManager.class)).getBackgroundPackage();
        }
        assertEquals("com.example.notes", killed);

        // Child 0 is the add row, so Maps sits at child 1.
        list.getChildAt(1).findViewById(R.id.app_option_layout).performClick();
        assertEquals("Maps was removed from the ignore list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherTargetOpensWithTheAppTitle() {
        // With PAGE_TARGET 2, the page takes the app's name as its title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsStatusManagerActivity.class).putExtra("PAGE_TARGET", 2);
        AppsStatusManagerActivity page = Robolectric.buildActivity(AppsStatusManagerActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.app_name), page.getTitle().toString());
    }

    /** Installs a user app whose APK is a file written here. */
    static void install(String packageName, String label) throws Exception {
        // Each APK is 2048 zero bytes in the app's files directory, at version 1.0, and no icon is
        // set.
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[2048]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String packageName, int pid) {
        // The constructor receives no package list, so it is set here to the one package, letting
        // a lookup by package list find the process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, pid, null);
        info.pkgList = new String[]{packageName};
        return info;
    }

    /** The texts of one view id in the list's rows, once the list has loaded and been laid out. */
    private static List<String> rows(ListView list, int id) throws Exception {
        // Unlike assertRows in the apps manager test, this stops at the first round that finds any
        // text and returns what it saw. After a hundred rounds it may return an empty list, and
        // the caller's comparison then fails.
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < 100 && texts.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            for (int c = 0; c < list.getChildCount(); c++) {
                View text = list.getChildAt(c).findViewById(id);
                if (text instanceof TextView && list.getVisibility() == View.VISIBLE) {
                    texts.add(((TextView) text).getText().toString());
                }
            }
        }
        return texts;
    }
}
