/*
 * Opens the home screen, taps the navigation icon to show the side menu, clicks a row and reads
 * what that click started: an activity intent, a rating dialog or a mail intent. One test changes
 * the notification-listener setting between two taps to see the same row switch its target.
 * Another checks that the menu's CPU temperature is refreshed only while the menu is open.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.AppsManagerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.DeviceInfoActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.LargeFilesActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.MainActivityTest;
import com.ralrobex.battery.speed.booster.security.memory.activity.NotificationCleanerGuideActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.NotificationsCleanActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.SettingsActivity;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The side menu's rows, opened from the home screen's navigation icon.
 */
@RunWith(RobolectricTestRunner.class)
public class SideNavigationFragmentTest {

    @After
    public void stopAnimations() {
        // NineOldAndroids keeps its running animations in statics, which outlive the main looper
        // that Robolectric empties after each test; left there, they stall the next test's ones.
        ValueAnimator.clearAllAnimations();
    }

    private static Intent tapRow(MainActivity main, int row) {
        // Opens the menu on every call, so rows can be tapped one after another from the same home
        // screen.
        MainActivityTest.tapNavigationIcon(main);
        main.findViewById(row).performClick();
        MainActivityTest.frame(main);
        // Returns the intent the click started and removes it from the shadow's queue; Robolectric
        // gives null when nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = MainActivityTest.openHome();
        // rows and screens are parallel arrays: the row at each index must start the screen at the
        // same index.
        int[] rows = {R.id.slide_menu_item_cooler, R.id.slide_menu_item_apps_manager, R.id.slide_menu_item_device_info,
                R.id.slide_menu_item_large_file, R.id.slide_menu_item_setting};
        Class<?>[] screens = {CpuCoolerActivity.class, AppsManagerActivity.class, DeviceInfoActivity.class,
                LargeFilesActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tapRow(main, rows[i]).getComponent().getClassName());
        }
    }

    @Test
    public void notificationCleanerRowOpensGuideThenListOnceAccessIsOn() {
        MainActivity main = MainActivityTest.openHome();
        assertEquals(NotificationCleanerGuideActivity.class.getName(),
                tapRow(main, R.id.slide_menu_item_ntf_cleaner).getComponent().getClassName());
        // enabled_notification_listeners lists the components that have notification access. The
        // short ".notification..." form names a class inside the app's own package.
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners",
                main.getPackageName() + "/.notification.NotificationMonitorService");
        assertEquals(NotificationsCleanActivity.class.getName(),
                tapRow(main, R.id.slide_menu_item_ntf_cleaner).getComponent().getClassName());
    }

    @Test
    public void rateUsRowShowsRatingDialog() {
        MainActivity main = MainActivityTest.openHome();
        // The returned intent is ignored because this row's result is a dialog.
        tapRow(main, R.id.slide_menu_item_rateus);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.rateus_dialog_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void feedbackRowWritesMailNamingAppAndDevice() {
        MainActivity main = MainActivityTest.openHome();
        Intent mail = tapRow(main, R.id.slide_menu_item_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject is passed as the failure message, so a failure shows what it held.
        assertTrue(subject, subject.contains(main.getString(R.string.app_name)) && subject.contains(Build.MODEL));
    }

    @Test
    public void menuCpuTemperatureRefreshesWhileOpen() throws Exception {
        MainActivity main = MainActivityTest.openHome();
        TextView temperature = (TextView) main.findViewById(R.id.cpu_temp_num);
        // Waiting for the first reading first means that a later refill can't be the initial fill.
        MainActivityTest.waitForText(main, R.id.cpu_temp_num, "\\d+℃");
        MainActivityTest.tapNavigationIcon(main);
        // Blanking the text once the menu is open means that any text that comes back was written
        // by a refresh.
        temperature.setText("");
        String refreshed = MainActivityTest.waitForText(main, R.id.cpu_temp_num, "\\d+℃");
        assertTrue(refreshed, refreshed.matches("\\d+℃"));
        // A second tap on the icon closes the menu.
        MainActivityTest.tapNavigationIcon(main);
        temperature.setText("");
        // 200 ms of real time lets background threads post, then five simulated seconds run
        // anything due. Text that stays empty shows that the refresh stopped once the menu closed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("", temperature.getText().toString());
    }
}
