package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppsManagerHelper;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationMonitorService;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.PostedNotifications;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cleaner's settings: the master switch turns collecting off (dropping what was collected) and
 * back on; an app found by name can be let through.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerBlackListActivityTest {
    private NotificationCleanerBlackListActivity settings;

    @Before
    public void openSettingsWithOneCollected() throws Exception {
        NotificationMonitorService service = PostedNotifications.grantAccess("com.example.chat", "com.example.mail");
        PostedNotifications.post(service, "com.example.chat", 1, "Ann", "Lunch?", 1000L, null);
        settings = Robolectric.buildActivity(NotificationCleanerBlackListActivity.class).setup().get();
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
        assertNull(NotificationQueries.queryNotifications(settings));
        assertEquals(0, ((NotificationManager) settings.getSystemService("notification")).getActiveNotifications().length);
        assertEquals(View.GONE, settings.findViewById(R.id.content_layout).getVisibility());
        assertEquals(settings.getString(R.string.notification_switch_status_off), status.getText().toString());

        master.performClick();
        assertTrue(NotificationUtils.isQuietNotificationsEnabled(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.content_layout).getVisibility());
        assertEquals(settings.getString(R.string.notification_switch_status_on), status.getText().toString());
    }

    @Test
    public void searchedAppCanBeLetThrough() {
        assertTrue(AppsManagerHelper.isNotificationBlocked(settings, "com.example.mail"));
        ((TextView) settings.findViewById(R.id.app_search_edit)).setText("mail");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(1, settings.listView.getChildCount());
        View row = settings.listView.getChildAt(0);
        assertEquals("com.example.mail", ((TextView) row.findViewById(R.id.app_name)).getText().toString());

        CompoundButton appSwitch = (CompoundButton) row.findViewById(R.id.switchbox);
        appSwitch.setPressed(true);
        appSwitch.performClick();
        assertTrue(appSwitch.isChecked());
        assertFalse(AppsManagerHelper.isNotificationBlocked(settings, "com.example.mail"));
    }
}
