/*
 * Clicks each settings row once, then opens a second SettingsActivity, so the states are checked
 * as stored and not just as shown. The side effects are checked along the way: a cleared cache
 * directory, a shortcut notification posted and cancelled, and started screens. A second test ties
 * the temperature unit row to the home screen's CPU gauge.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings rows switch their setting and keep it; the shortcut notification shows or goes at
 * once; one-tap boost clears the cache; about and language open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void rowsSwitchTheirSettingsAndKeepThem() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // createNewFile returns false if the file already exists, so the assert makes sure the
        // boost has a fresh file to delete.
        File cached = new File(settings.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.one_tap_boost_button).performClick();
        assertFalse(cached.exists());

        int[] rows = {R.id.item_lock_screen, R.id.item_notification_toggle, R.id.item_boost_reminder,
                R.id.item_junk_reminder, R.id.item_cpu_temp_unit};
        for (int row : rows) {
            settings.findViewById(row).performClick();
        }
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is expected after all five clicks, and the notification row's click
        // below removes it again.
        assertEquals(1, shadowOf(notifications).size());

        // A new activity reads its states from storage, so these checks test what was kept, not
        // the first activity's views.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(checked(again, R.id.lock_checkbox));
        assertTrue(checked(again, R.id.notification_toggle_checkbox));
        assertFalse(checked(again, R.id.boost_reminder_switcher));
        assertFalse(checked(again, R.id.junk_reminder_switcher));
        assertFalse(again.findViewById(R.id.cpu_temp_unit_checkbox).isSelected());
        again.findViewById(R.id.notification_toggle_checkbox).performClick();
        // The count is read right after the click with no looper idling, so the notification has
        // to go during the click itself.
        assertEquals(0, shadowOf(notifications).size());

        again.findViewById(R.id.about_us_item).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // click just before it started.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.language_item).performClick();
        assertEquals(LanguageSettingsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void temperatureUnitShowsOnHomeScreen() throws Exception {
        // The sticky broadcast is sent before the home screen starts, so a battery reading is
        // already there. BatteryManager reports temperature in tenths of a degree, so 365 is 36.5
        // °C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_cpu_temp_unit).performClick();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView temperature = (TextView) home.findViewById(R.id.cpu_temp_size);
        // Waits at most 50 rounds, each 50 ms of real time plus 100 ms of looper time, for the
        // gauge to fill.
        for (int i = 0; i < 50 && temperature.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(temperature.getText().toString(), temperature.getText().toString().endsWith("℉"));
    }

    private static boolean checked(SettingsActivity activity, int id) {
        // The cast throws if the view isn't a CompoundButton.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }
}
