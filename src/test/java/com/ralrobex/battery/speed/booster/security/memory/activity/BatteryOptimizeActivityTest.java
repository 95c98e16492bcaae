/*
 * Runs the battery saver page end to end. A sticky battery broadcast at half charge and one
 * foreign running app are set up, the page is built, and the main looper is advanced until the
 * page finishes. The result page is then built from the intent the saver started. Through the
 * shadow borrowed from BoostActivityTest, each process reports its pid as its memory in KB. A
 * second case stores a clean time of now, and the page skips its scan.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The Battery tile's saver: it scans the running apps, stops them and opens the result page with
 * the minutes gained.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.ShadowMemoryActivityManager.class)
public class BatteryOptimizeActivityTest {

    @Test
    public void batterySaverKillsRunningAppAndShowsMinutesGained() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Level 50 of scale 100 is the charge the saver reads; the remaining time it shows
        // afterwards is checked exactly.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The game is installed as well as running; its process, pid 4321, reports 4321 KB through
        // the shadow.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        // This app's own process, pid 1, is listed too, and only the game is expected to be
        // stopped.
        am.setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()}),
                new ActivityManager.RunningAppProcessInfo("com.example.game", 4321, new String[]{"com.example.game"})));

        BatteryOptimizeActivity saver = Robolectric.buildActivity(BatteryOptimizeActivity.class,
                new Intent(app, BatteryOptimizeActivity.class)).setup().get();
        // Each round is 10 ms of real sleep and 100 ms of looper time, for up to a thousand
        // rounds, so animations run far ahead of wall time; the loop ends once the page is
        // finishing.
        for (int i = 0; i < 1000 && !saver.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("com.example.game", am.getBackgroundPackage());
        assertEquals("2h 30min", ((TextView) saver.findViewById(R.id.battery_time)).getText().toString());
        // The saver stores the time of this clean under last_battery_clean_time, the key the
        // second test presets.
        assertTrue(app.getSharedPreferences("SpeedBooster", 0).getLong("last_battery_clean_time", 0) > 0);

        Intent result = shadowOf(saver).getNextStartedActivity();
        assertEquals("PAGE_BATTERY", result.getStringExtra("PAGE_FROM"));
        // The result page gets three seconds of looper time to show its counts.
        BoostFinishActivity page = Robolectric.buildActivity(BoostFinishActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("1min", ((TextView) page.findViewById(R.id.cleaned_size)).getText().toString());
        assertEquals("Extended", ((TextView) page.findViewById(R.id.cleaned_info_summary)).getText().toString());
    }

    @Test
    public void batterySaverWithinAMinuteOfTheLastGoesStraightToResultPage() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the page sees the stored time when it is created.
        app.getSharedPreferences("SpeedBooster", 0).edit()
                .putLong("last_battery_clean_time", System.currentTimeMillis()).commit();
        BatteryOptimizeActivity saver = Robolectric.buildActivity(BatteryOptimizeActivity.class,
                new Intent(app, BatteryOptimizeActivity.class)).setup().get();
        // setup alone finishes the page, with no looper idling, when the last clean was just now.
        assertTrue(saver.isFinishing());
        Intent result = shadowOf(saver).getNextStartedActivity();
        assertEquals("PAGE_BATTERY", result.getStringExtra("PAGE_FROM"));
        // Nothing was stopped, so the result carries zero.
        assertEquals(0L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
    }
}
