/*
 * Drives the boost that the clean shortcut starts. A running game process is set up with
 * BoostActivityTest's helpers, the shortcut is pinned, and its own intent starts
 * BoostShortCutActivity. After idling, the test checks that the game's package was stopped, that
 * the done dialog gives the count and size, and that a click on the outer frame finishes the
 * activity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The desktop shortcut's one-tap boost: the running app is stopped and the done dialog tells it,
 * beside the test ad; an outside tap closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.ShadowMemoryActivityManager.class)
public class BoostShortCutActivityTest {

    @Test
    public void shortcutBoostsAndShowsDoneDialog() throws Exception {
        // The dialog below reads this back as 30.0 MB, so the size given here counts kilobytes: 30
        // × 1024 KB.
        ShadowActivityManager am = BoostActivityTest.runGame(30 * 1024);
        Context app = RuntimeEnvironment.getApplication();
        AppUtils.createCleanShortcut(app);
        // Uses the pinned shortcut's own intent, so the activity gets the action and extras a
        // launcher tap would deliver. get(0) needs createCleanShortcut to have pinned at least one
        // shortcut.
        Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();

        BoostShortCutActivity boost = Robolectric.buildActivity(BoostShortCutActivity.class, shortcut).setup().get();
        BoostActivityTest.idle(7);
        assertEquals(BoostActivityTest.GAME, am.getBackgroundPackage());
        assertEquals("1 processes stopped, 30.0 MB freed", text(boost, R.id.clean_process_size));
        assertEquals(View.VISIBLE, boost.findViewById(R.id.ad).getVisibility());
        assertEquals("Test Ad", text(boost, R.id.ad_title));
        // Checked before the click, so the finishing seen afterwards comes from the outer tap and
        // not from the boost.
        assertFalse(boost.isFinishing());
        boost.findViewById(R.id.framelayout).performClick();
        assertTrue(boost.isFinishing());
    }

    private static String text(BoostShortCutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
