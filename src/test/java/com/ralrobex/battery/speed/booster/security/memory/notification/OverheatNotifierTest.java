/*
 * Gives the overheat callback three 65 °C readings directly, with no real temperature read, and
 * reads the CPU alert back from the shadow NotificationManager. The first reading checks the
 * alert's layout and tap target, and the later ones check whether it is posted again. cancelAll
 * between readings means each check sees only what that reading posted.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.fw.basemodules.ad.strategy.AdStrategy;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.CpuCoolerActivity;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The overheat check reads 65 °C: the CPU alert shows it, at most twice a day, and its tap opens
 * the CPU cooler.
 */
@RunWith(RobolectricTestRunner.class)
public class OverheatNotifierTest {

    @Test
    public void hotReadingPostsAlertTwiceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Only the callback's onTemperatureResult is driven here; the task it wraps is not run.
        OverheatCheckCallback check = new OverheatCheckCallback(new OverheatCheckTask(app, new AdStrategy("overheat"), 3));

        check.onTemperatureResult(new CpuTempResult(65));
        Notification alert = notifications.getNotification(110);
        // The alert uses a custom RemoteViews layout, so it is inflated into a throwaway
        // FrameLayout to read its temperature text.
        TextView degrees = (TextView) alert.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.temperature);
        assertEquals("65℃", degrees.getText().toString());
        // Sending the content intent makes Robolectric record the started activity on the
        // application.
        alert.contentIntent.send();
        Intent cooler = shadowOf(app).getNextStartedActivity();
        assertEquals(CpuCoolerActivity.class.getName(), cooler.getComponent().getClassName());
        assertEquals("cooler", cooler.getStringExtra("target"));

        manager.cancelAll();
        check.onTemperatureResult(new CpuTempResult(65));
        assertNotNull(notifications.getNotification(110));
        manager.cancelAll();
        // The third hot reading of the same run posts nothing, because two alerts have already
        // been shown.
        check.onTemperatureResult(new CpuTempResult(65));
        assertNull(notifications.getNotification(110));
    }
}
