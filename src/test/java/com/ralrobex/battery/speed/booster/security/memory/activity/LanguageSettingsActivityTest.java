/*
 * Follows a language change across three screens. The home screen is built first so it exists to
 * be finished and restarted. Picking the second row of seven saves "es" in the SpeedBooster
 * preferences and starts a settings screen, which is built from that intent and checked for the
 * Spanish locale. A back key on that settings screen finishes the home screen, and the restarted
 * home screen is checked for Spanish too.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a language applies and keeps it, reopens the settings in it, and on leaving the
 * settings the home screen starts again in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsActivityTest {

    @Test
    public void chosenLanguageIsKeptAndTakesEffectOnSettingsAndHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LanguageSettingsActivity languages = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
        // Lets posted work finish so the list has laid out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) languages.findViewById(R.id.language_lv);
        assertEquals(7, list.getChildCount());
        // Row 1 is Spanish; its click drives everything after it.
        assertEquals("Español", ((TextView) list.getChildAt(1).findViewById(R.id.language_title)).getText().toString());
        list.getChildAt(1).performClick();

        assertEquals("es", languages.getSharedPreferences("SpeedBooster", 0).getString("language_locale", null));
        Intent reopen = shadowOf(languages).getNextStartedActivity();
        // The next started activity is built as SettingsActivity, so the language screen must
        // start settings after the choice.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, reopen).setup().get();
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());

        // Back is sent to settings, yet the check is on the home screen built at the start.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("es", again.getResources().getConfiguration().locale.getLanguage());
    }
}
