/*
 * Tests the boost page against a fake process list. runGame installs one package and lists it
 * beside this app's own process. The nested shadow makes getProcessMemoryInfo report a pid as PSS
 * in KB, so the pid chosen is the memory the boost should free. The idle helper alternates between
 * waiting for AsyncTask's thread pool and half-second advances of the main looper. Each test scans
 * to the choice dialog, picks the plain or the accessibility boost, and checks the intent that
 * opens the result page.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.service.MyAccessibilityService;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Phone boost from the home screen's Boost tile, with a running app of 30 MB given to the
 * ActivityManager: the plain boost and the accessibility ("power") boost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.ShadowMemoryActivityManager.class)
public class BoostActivityTest {
    /**
     * The one foreign package that every process list here contains.
     */
    static final String GAME = "com.example.game";

    /** Robolectric's ActivityManager, which also tells a process's memory (PSS): its pid in KB. */
    @Implements(ActivityManager.class)
    public static class ShadowMemoryActivityManager extends ShadowActivityManager {
        /**
         * Only pids[0] is read, and one MemoryInfo is returned whatever the array's length, so a
         * query for several pids gets the first one's figure. Only dalvikPss is set and the other
         * PSS fields stay 0, so the total PSS equals the pid.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = pids[0];
            return new Debug.MemoryInfo[]{info};
        }
    }

    /** Installs GAME and runs it beside this app, with the given memory; returns the shadow. */
    public static ShadowActivityManager runGame(int memoryKb) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(info);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // This app runs as pid 1 and the game's pid is memoryKb, so runGame(30 * 1024) stands for
        // a 30 MB process.
        am.setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()}),
                new ActivityManager.RunningAppProcessInfo(GAME, memoryKb, new String[]{GAME})));
        return am;
    }

    /**
     * Lets the background tasks and the main looper run for the given seconds; each half second
     * of the looper's clock waits for the tasks on real threads first, however slow the machine.
     */
    public static void idle(int seconds) throws InterruptedException {
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, which exposes the active count
        // and the queue checked below.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Two rounds per second: idle(5) makes 10 rounds, 5 s of looper time.
        for (int i = 0; i < seconds * 2; i++) {
            // Each round waits at most 200 × 50 ms = 10 s of real time for the pool to drain, then
            // 50 ms more for results to be posted to the looper.
            for (int wait = 0; wait < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); wait++) {
                Thread.sleep(50);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
    }

    private BoostActivity scanToDialog() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The view_id extra is passed as the home tile passes it, and five seconds of looper time
        // carry the scan to its choice dialog.
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class,
                new Intent(app, BoostActivity.class).putExtra("view_id", 10)).setup().get();
        idle(5);
        return boost;
    }

    private static void assertResultPage(Intent result) {
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_BOOST", result.getStringExtra("PAGE_FROM"));
        // The game's 30 × 1024 KB becomes 30 × 1024 × 1024 = 31457280 bytes. This app's own
        // process adds nothing, so it is left out of the total.
        assertEquals(30L * 1024 * 1024, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
    }

    @Test
    public void normalBoostKillsBackgroundApps() throws Exception {
        ShadowActivityManager am = runGame(30 * 1024);
        BoostActivity boost = scanToDialog();
        // btn_negative picks the plain boost, which stops the game through
        // killBackgroundProcesses.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        idle(3);
        assertEquals(GAME, am.getBackgroundPackage());
        assertResultPage(shadowOf(boost).getNextStartedActivity());
        assertTrue(boost.isFinishing());
    }

    @Test
    public void powerBoostForceStopsEachAppThroughAccessibility() throws Exception {
        runGame(30 * 1024);
        BoostActivity boost = scanToDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The power boost first sends the user to accessibility settings and waits for a result.
        Intent settings = shadowOf(boost).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        Context app = RuntimeEnvironment.getApplication();
        // The service is enabled in secure settings before returning. The result comes back as
        // RESULT_CANCELED, so the page has to read the setting itself rather than trust the result
        // code.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, MyAccessibilityService.class).flattenToString());
        shadowOf(boost).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle(2);
        // With the service on, the page opens the game's app details screen.
        Intent details = shadowOf(boost).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + GAME, details.getDataString());
        assertTrue(MyAccessibilityService.enabled);
        // Five more seconds let the power boost run on to the result page.
        idle(5);
        assertResultPage(shadowOf(boost).getNextStartedActivity());
    }

    @Test
    public void nothingToBoostShowsZero() throws Exception {
        // No processes are set and no view_id is passed; with nothing found, the page goes to a
        // zero result and finishes within one second of looper time.
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        idle(1);
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(0L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
        assertTrue(boost.isFinishing());
    }
}
