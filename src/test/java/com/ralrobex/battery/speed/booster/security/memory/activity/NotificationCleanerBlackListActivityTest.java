/*
 * Robolectric tests of the notification cleaner's settings screen. Before each test, access is
 * granted for two example packages, the chat app gets a 96×96 bitmap icon, one chat notification
 * is posted, and the activity is built and polled until its list shows a row. The tests then use
 * the master switch, the search field with a per-app switch, and the row icon. They check the
 * results through NotificationUtils, NotificationQueries, AppsManagerHelper and the notification
 * manager.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppsManagerHelper;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationMonitorService;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.PostedNotifications;
import com.squareup.picasso.Picasso;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cleaner's settings: the master switch turns collecting off (dropping what was collected) and
 * back on; an app found by name can be let through; showing an app's icon spares the icon that the
 * collected notifications use.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerBlackListActivityTest {
    private NotificationCleanerBlackListActivity settings;
    private NotificationMonitorService service;
    /**
     * The chat app's icon is kept here so the last test can check that its bitmap was not
     * recycled.
     */
    private BitmapDrawable chatIcon;

    @Before
    public void openSettingsWithOneCollected() throws Exception {
        // grantAccess returns the monitor service, and every later post goes through it.
        service = PostedNotifications.grantAccess("com.example.chat", "com.example.mail");
        // A real bitmap is used, so the icon loader has pixels to show and recycling can be seen
        // through isRecycled.
        chatIcon = new BitmapDrawable(service.getResources(), Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        shadowOf(service.getPackageManager()).setApplicationIcon("com.example.chat", chatIcon);
        // Picasso lives as long as the process: its cached icon of an earlier test would be shown.
        Picasso.with(service).invalidate("pkg://com.example.chat");
        PostedNotifications.post(service, "com.example.chat", 1, "Ann", "Lunch?", 1000L, null);
        settings = Robolectric.buildActivity(NotificationCleanerBlackListActivity.class).setup().get();
        // Polls with real sleep plus looper time, so both background work and main-thread work
        // progress. It stops at the first attached row or after 100 rounds, which is 2 s slept and
        // 10 s simulated.
        for (int i = 0; i < 100 && settings.listView.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void masterSwitchTurnsCollectingOffAndBackOn() {
        View master = settings.findViewById(R.id.checkbox);
        TextView status = (TextView) settings.findViewById(R.id.checkbox_status_tv);
        master.performClick();
        assertFalse(NotificationUtils.isQuietNotificationsEnabled(settings));
        // With collecting off, the store of collected notifications is expected to read as null,
        // not as an empty list, and nothing may stay in the notification manager.
        assertNull(NotificationQueries.queryNotifications(settings));
        assertEquals(0, ((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length);
        assertEquals(View.GONE, settings.findViewById(R.id.content_layout).getVisibility());
        assertEquals(settings.getString(R.string.notification_switch_status_off), status.getText().toString());

        // The second click must restore both the preference and the visible content, proving that
        // the switch toggles rather than only turning off.
        master.performClick();
        assertTrue(NotificationUtils.isQuietNotificationsEnabled(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.content_layout).getVisibility());
        assertEquals(settings.getString(R.string.notification_switch_status_on), status.getText().toString());
    }

    @Test
    public void searchedAppCanBeLetThrough() {
        // The mail app starts blocked even though none of its notifications was posted.
        assertTrue(AppsManagerHelper.isNotificationBlocked(settings, "com.example.mail"));
        ((TextView) settings.findViewById(R.id.app_search_edit)).setText("mail");
        // The list is expected to be filtered only once looper time has passed after the text
        // change.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(1, settings.listView.getChildCount());
        View row = settings.listView.getChildAt(0);
        assertEquals("com.example.mail", ((TextView) row.findViewById(R.id.app_name)).getText().toString());

        CompoundButton appSwitch = (CompoundButton) row.findViewById(R.id.switchbox);
        // The switch is marked pressed before the click, as a finger would leave it.
        appSwitch.setPressed(true);
        appSwitch.performClick();
        assertTrue(appSwitch.isChecked());
        // Checking the row's switch lets the app through, so AppsManagerHelper no longer reports
        // it as blocked.
        assertFalse(AppsManagerHelper.isNotificationBlocked(settings, "com.example.mail"));
    }

    @Test
    public void appWithBitmapIconIsStillCollectedAfterTheListShowedItsIcon() throws Exception {
        View row = settings.listView.getChildAt(0);
        // Waits until the row's icon has loaded, using the same sleep-and-idle rounds as the
        // setup.
        for (int i = 0; i < 100 && ((ImageView) row.findViewById(R.id.app_icon)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        // A second chat notification makes the service handle the same app's icon again after the
        // list has shown it, and the shared bitmap must still be unrecycled.
        PostedNotifications.post(service, "com.example.chat", 2, "Bob", "Film tonight?", 2000L, null);
        assertFalse(chatIcon.getBitmap().isRecycled());
    }
}
