/*
 * Runs ChargeLockService under Robolectric against real broadcasts. Battery state is faked with
 * sticky ACTION_BATTERY_CHANGED intents, and plug and screen events arrive as broadcasts. The main
 * looper is advanced by fixed amounts of time so that delayed starts can be observed. Each test
 * reads what the service started or posted through the shadows of the application and the
 * notification manager.
 */
package com.fw.basemodules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;
import com.fw.basemodules.util.LockScreenUtils;
import com.fw.ls.timely.R;
import com.fw.ls.timely.activity.MobileChargingActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.GuideActivity;
import com.ralrobex.battery.speed.booster.security.memory.activity.LockChargeNotifyActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plugging the charger in: with charge lock on the charging screen opens with the battery's
 * figures; with it off the charge-lock promo shows, and its OK turns charge lock on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeLockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void powerConnectedWithChargeLockOnOpensChargingScreen() {
        LockScreenUtils.setLockScreenEnabled(app, true);
        sendBattery(57);
        // Opening the guide screen is what starts the service here, as the next assertion checks.
        Robolectric.buildActivity(GuideActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ChargeLockService.class.getName(), service.getComponent().getClassName());
        // Built from the intent the guide sent and given one start command, so the service runs
        // the same path it takes in the app.
        Robolectric.buildService(ChargeLockService.class, service).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Two seconds pass because the charging screen is started after a delay, which the last
        // test shows is longer than one second.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MobileChargingActivity.class.getName(), next.getComponent().getClassName());
        MobileChargingActivity screen = Robolectric.buildActivity(MobileChargingActivity.class, next).setup().get();
        // The expected texts are fixed for these two levels: 57 % is the Speed stage with 56 min
        // left, 85 % the Continuous stage with 20 min left.
        assertEquals("57%", text(screen, R.id.battery_percent));
        assertEquals("Speed", text(screen, R.id.charging_stage));
        assertEquals("Charging remaining 56 min", text(screen, R.id.charging_remain));
        int fullWidth = screen.getResources().getDimensionPixelSize(R.dimen.battery_width_no_plus);
        // The bar's width is the full width scaled by the level in integer arithmetic; 250 px at
        // 57 % gives 14250 / 100 = 142 px.
        assertEquals(fullWidth * 57 / 100, screen.findViewById(R.id.battery_progress).getLayoutParams().width);

        // A new sticky level arrives while the screen is open; idling delivers it, and the texts
        // must follow.
        sendBattery(85);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("85%", text(screen, R.id.battery_percent));
        assertEquals("Continuous", text(screen, R.id.charging_stage));
        assertEquals("Charging remaining 20 min", text(screen, R.id.charging_remain));
    }

    @Test
    public void powerConnectedWithChargeLockOffShowsPromoWhoseOkTurnsItOn() {
        // Charge lock is never enabled in this test, so the service takes the promo path.
        ChargeLockService service = Robolectric.buildService(ChargeLockService.class).create().get();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(116);
        assertEquals(LockChargeNotifyActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(service.popup.view.isAttachedToWindow());

        // Clicking the floating view must open the promo, cancel notification 116 and take the
        // view off the window.
        service.popup.view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent promo = shadowOf(app).getNextStartedActivity();
        assertEquals(LockChargeNotifyActivity.class.getName(), promo.getComponent().getClassName());
        assertNull(shadowOf(manager).getNotification(116));
        assertFalse(service.popup.view.isAttachedToWindow());
        LockChargeNotifyActivity notify = Robolectric.buildActivity(LockChargeNotifyActivity.class, promo).setup().get();
        notify.findViewById(com.ralrobex.battery.speed.booster.security.memory.R.id.ok_btn).performClick();
        // OK in the promo turns on the same setting the first test set by hand, then closes the
        // promo.
        assertTrue(LockScreenUtils.isLockScreenEnabled(app));
        assertTrue(notify.isFinishing());
    }

    @Test
    public void screenOffWhileChargingStartsScreenAtOnceAndUnplugCancelsPendingStart() {
        LockScreenUtils.setLockScreenEnabled(app, true);
        sendBattery(57);
        Robolectric.buildService(ChargeLockService.class).create();
        // With charge lock on and the sticky status reading charging, screen off starts the
        // charging screen after a plain idle, with no time advanced.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MobileChargingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Unplugging one second after plugging in falls inside the start delay; three more seconds
        // pass with no start, so the disconnect cancelled the pending one.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void sendBattery(int level) {
        // Sticky, so receivers registered after this call, such as the charging screen's, still
        // get the latest level; a scale of 100 makes the level a percentage.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    private static String text(MobileChargingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
