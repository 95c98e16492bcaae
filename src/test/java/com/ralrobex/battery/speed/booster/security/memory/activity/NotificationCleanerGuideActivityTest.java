/*
 * One Robolectric test walks the notification-cleaner guide from its demo to the cleaner. Quiet
 * mode is turned off, and five seconds of looper time play the demo. GO starts the listener
 * settings for a result and adds one window. Access is then granted in Settings.Secure before the
 * result is delivered, which must lead to NotificationsCleanActivity. The window count is read
 * through the shadow WindowManager before and after the click.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationMonitorService;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The guide plays its demo, GO opens the notification-access settings with the hint overlay, and
 * returning with access granted turns quiet mode on and opens the list of cleaned notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerGuideActivityTest {

    @Test
    public void goOpensAccessSettingsThenCleanerOnceGranted() {
        NotificationCleanerGuideActivity guide = Robolectric.buildActivity(NotificationCleanerGuideActivity.class).setup().get();
        // Quiet mode is turned off after setup, so the final assertion proves that returning from
        // settings turned it on.
        NotificationUtils.setQuietNotificationsEnabled(guide, false);
        // Five seconds of looper time let the demo reach its final text and show GO.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("3 junk notifications", ((TextView) guide.findViewById(R.id.msg_title)).getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_go).getVisibility());

        ShadowWindowManagerImpl windows = Shadow.extract(guide.getWindowManager());
        // The windows are counted now, so the overlay shows up as exactly one added view.
        int shownWindows = windows.getViews().size();
        guide.findViewById(R.id.btn_go).performClick();
        // GO must start the settings screen for a result, since the guide continues in its result
        // callback.
        Intent settings = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(shownWindows + 1, windows.getViews().size());

        // enabled_notification_listeners holds flattened component names, and writing the monitor
        // service's name here makes access read as granted.
        Settings.Secure.putString(guide.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(guide, NotificationMonitorService.class).flattenToString());
        // The result code is RESULT_CANCELED, so the outcome rests on the access written above,
        // not on the code.
        shadowOf(guide).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(NotificationsCleanActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(NotificationUtils.isQuietNotificationsEnabled(guide));
        assertTrue(guide.isFinishing());
    }
}
