/*
 * Opens the home screen through MainActivityTest.openHome and checks it against faked phone state.
 * Robolectric shadows supply the running processes, memory figures, storage stats and
 * notifications, and the app's provider marks which apps are ignored. greenrobot EventBus events
 * are posted straight from the test. Background work is waited for by alternating short real
 * sleeps with moves of the main looper's clock, either in runFor or in
 * MainActivityTest.waitForText.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.fw.basemodules.util.SettingsPreferences;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.BatteryOptimizeActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.BoostFinishActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.LargeFilesActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivityTest;
import com.ralrobex.battery.speed.booster.security.memory.activity.ProcessCleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.event.CleanFinishedEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.CpuCoolEvent;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The home screen's gauges, tiles, one-tap boost and reminders, reached through the guide's start
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void stopAnimations() {
        // NineOldAndroids keeps its running animations in statics, which outlive the main looper
        // that Robolectric empties after each test; left there, they stall the next test's ones.
        ValueAnimator.clearAllAnimations();
    }

    private static String text(MainActivity main, int id) {
        // Reads the view's text at once, without waiting; the cast throws if the view isn't a
        // TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void runFor(int seconds) throws InterruptedException {
        // Each round sleeps 50 ms of real time so that background threads can progress, then moves
        // the main looper one second on and runs everything due. For example, runFor(16) covers 16
        // simulated seconds in about 0.8 s of real time.
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void tilesOpenTheirScreensWithExtras() throws Exception {
        MainActivity main = MainActivityTest.openHome();
        main.findViewById(R.id.clean_entry_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // started by the tap just before it.
        assertEquals(CleanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.boost_entry_layout).performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        // The default of 0 makes a missing view_id extra fail, since the boost tile must send 10.
        assertEquals(10, boost.getIntExtra("view_id", 0));
        main.findViewById(R.id.cpu_cooler_entry_layout).performClick();
        Intent cooler = shadowOf(main).getNextStartedActivity();
        assertEquals(CpuCoolerActivity.class.getName(), cooler.getComponent().getClassName());
        assertEquals("cooler", cooler.getStringExtra("target"));
        assertEquals("home", cooler.getStringExtra("from_home"));
        main.findViewById(R.id.battery_entry_layout).performClick();
        assertEquals(BatteryOptimizeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Sixteen simulated seconds let the clean tile's background work run out before the
        // bound-service check.
        runFor(16);
        assertTrue("the clean tile stopped the background scan", shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void bigButtonKillsBackgroundAppsSparingIgnoreListAndShowsResult() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        String[] packages = {"com.example.game", "com.example.mail"};
        // Each of the two apps is installed and gets one running process, with pid 100 plus its
        // index and a package list naming only itself.
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packages[i], 100 + i, null);
            process.pkgList = new String[]{packages[i]};
            processes.add(process);
        }
        // setProcesses replaces the list that the shadow ActivityManager returns as the running
        // processes.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        ContentValues ignored = new ContentValues();
        ignored.put("IS_CLEAN_WHITE", 1);
        // Setting IS_CLEAN_WHITE to 1 puts the game on the ignore list. The update count of 1
        // shows that the provider already held a row for the game before the home screen opened.
        assertEquals(1, app.getContentResolver().update(AppsProvider.CONTENT_URI, ignored, "PACKAGE_NAME = ?", new String[]{"com.example.game"}));

        MainActivity main = MainActivityTest.openHome();
        main.findViewById(R.id.main_large_btn).performClick();
        // Allows up to 60 simulated seconds for the boost to start its result screen;
        // peekNextStartedActivity leaves the intent in place for the check below.
        for (int i = 0; i < 60 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            runFor(1);
        }
        // Then waits up to 400 × 50 ms, 20 s, until AsyncTask's shared pool has no running task,
        // so the shadow isn't read while background work is still going.
        for (int i = 0; i < 400 && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0; i++) {
            Thread.sleep(50);
        }
        // The shadow keeps only the last package passed to killBackgroundProcesses. Seeing mail
        // here, and not the game, matches the ignore list sparing the game.
        assertEquals("com.example.mail", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_HOME", result.getStringExtra("PAGE_FROM"));
        // The -1 default makes a missing extra fail instead of passing as zero.
        assertEquals(0L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1L));
    }

    @Test
    public void cpuGaugeShowsUnitChosenInSettings() throws Exception {
        // Unit value 1 is the setting that this test expects to show as ℉.
        AppUtils.setTemperatureUnit(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = MainActivityTest.openHome();
        String temperature = MainActivityTest.waitForText(main, R.id.cpu_temp_size, ".+");
        // The regex needs whole digits followed directly by ℉, so a decimal reading or a ℃ reading
        // fails.
        assertTrue(temperature, temperature.matches("\\d+℉"));
    }

    @Test
    public void cpuCoolShowsCooledTemperatureAndHidesMenuTemperature() {
        MainActivity main = MainActivityTest.openHome();
        // The text is checked right after post with no looper idling, so the home screen has to
        // update during the post call itself.
        EventBus.getDefault().post(new CpuCoolEvent(38));
        assertEquals("38℃", text(main, R.id.cpu_temp_size));
        assertEquals(View.GONE, main.findViewById(R.id.cpu_temp_num).getVisibility());
    }

    @Test
    public void cleanFinishedReloadsStorageGauge() throws Exception {
        MainActivity main = MainActivityTest.openHome();
        assertEquals("60%", MainActivityTest.waitForText(main, R.id.storage_size, "60%"));
        runFor(3);
        // registerStats takes total, free and available blocks: 900 of 1000 free means 100 used,
        // so the gauge should read 10%.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 900, 900);
        EventBus.getDefault().post(new CleanFinishedEvent());
        assertEquals("10%", MainActivityTest.waitForText(main, R.id.storage_size, "10%"));
    }

    @Test
    public void memoryInTheRedPostsBoostReminderWhileItsSwitchIsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With a tenth of total memory available, 90% counts as used, which is in the red.
        memory.availMem = ProcessManager.getTotalMemory() / 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // With the reminder switch off, the first home screen must not post notification 112 even
        // at 90%.
        SettingsPreferences.getInstance(app).setProcessMessageEnabled(false);
        MainActivity main = MainActivityTest.openHome();
        assertEquals("90%", MainActivityTest.waitForText(main, R.id.ram_size, "90%"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(112));

        SettingsPreferences.getInstance(app).setProcessMessageEnabled(true);
        // A fresh MainActivity runs the memory check again now that the switch is on.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.waitForText(main, R.id.ram_size, "90%");
        // The shadow PendingIntent keeps the intent it was made from, so the tap target can be
        // read without sending it.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(112).contentIntent).getSavedIntent();
        assertEquals(ProcessCleanActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("clean", tap.getStringExtra("target"));
        assertEquals("memory", tap.getStringExtra("from_notification"));
    }

    @Test
    public void storageInTheRedPostsLargeFileReminderOnceADayThatOpensLargeFiles() throws Exception {
        MainActivity main = MainActivityTest.openHome();
        assertEquals("60%", MainActivityTest.waitForText(main, R.id.storage_size, "60%"));
        // 50 of 1000 blocks free is 95% used, which is in the red.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 50, 50);
        EventBus.getDefault().post(new CleanFinishedEvent());
        assertEquals("95%", MainActivityTest.waitForText(main, R.id.storage_size, "95%"));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // 40 free is 96% used. The reminder below still has its 95% title, so this second red
        // reading didn't post it again.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 40, 40);
        EventBus.getDefault().post(new CleanFinishedEvent());
        assertEquals("96%", MainActivityTest.waitForText(main, R.id.storage_size, "96%"));
        Notification reminder = shadowOf(notifications).getNotification(114);
        assertEquals("Storage is 95% full", shadowOf(reminder).getContentTitle().toString());

        // Only create runs: opening LargeFilesActivity from the reminder's own intent is enough to
        // remove the reminder.
        Robolectric.buildActivity(LargeFilesActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).create();
        assertNull(shadowOf(notifications).getNotification(114));
    }
}
