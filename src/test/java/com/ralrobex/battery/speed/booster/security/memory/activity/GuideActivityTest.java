/*
 * Follows a first run from the guide to the home screen. A battery broadcast and a faked external
 * storage are set up, the guide's bottom button is clicked, and the MainActivity it starts is
 * built from the started intent. The test then waits for the home fragment's gauges and checks
 * battery and storage exactly. RAM and CPU temperature depend on the host, so for them it only
 * checks that a digit appears.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.fragment.HomeFragment;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A new user taps the first-run guide's start button and reaches the home screen with its gauges.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void startButtonOpensHomeScreenWithGauges() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365);
        // Sticky, so the home screen's later battery registration gets this intent back at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // 1000 blocks with 400 free means 600 used, the 60% expected below.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bottom_layout).performClick();
        // The guide must have called startActivity and finish itself.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Built from the intent the guide started, so MainActivity gets whatever extras the guide
        // passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        assertNotNull(home);
        // Up to 50 rounds, each sleeping 50 ms for background loaders and moving the looper on a
        // second, until the RAM gauge has text.
        for (int i = 0; i < 50 && text(main, R.id.ram_size).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertEquals("57%", text(main, R.id.battery_level));
        assertEquals("60%", text(main, R.id.storage_size));
        assertTrue(text(main, R.id.ram_size), text(main, R.id.ram_size).matches(".*\\d.*"));
        assertTrue(text(main, R.id.cpu_temp_size), text(main, R.id.cpu_temp_size).matches(".*\\d.*"));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
