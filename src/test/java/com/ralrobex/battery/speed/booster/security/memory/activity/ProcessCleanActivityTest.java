/*
 * Launches the clean screen with the same intent the memory reminder's tap carries, after a game
 * is set running through BoostActivityTest's helpers, then checks that the game was stopped and
 * that the freed amount and the done hint are shown.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The boost reminder's screen, opened with the reminder's extras: it stops the running app and
 * shows the memory freed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.ShadowMemoryActivityManager.class)
public class ProcessCleanActivityTest {

    @Test
    public void reminderTapCleansBackgroundApps() throws Exception {
        ShadowActivityManager am = BoostActivityTest.runGame(30 * 1024);
        // These are the same two extras that HomeFragmentTest finds in the boost reminder's tap
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessCleanActivity.class)
                .putExtra("target", "clean").putExtra("from_notification", "memory");
        ProcessCleanActivity clean = Robolectric.buildActivity(ProcessCleanActivity.class, intent).setup().get();
        BoostActivityTest.idle(6);
        // Robolectric's shadow keeps the package last passed to killBackgroundProcesses, so this
        // shows that the game was stopped.
        assertEquals(BoostActivityTest.GAME, am.getBackgroundPackage());
        assertEquals("31.46 MB", ((TextView) clean.findViewById(R.id.clean_process_size)).getText().toString());
        assertEquals("Memory freed", ((TextView) clean.findViewById(R.id.clean_process_done_hint)).getText().toString());
    }
}
