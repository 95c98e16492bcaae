/*
 * Exercises the shortcut notification end to end under Robolectric. Turning the toggle on in
 * SettingsActivity posts notification 1001, and the test inflates its RemoteViews into a real view
 * tree so the buttons can be clicked. Each of the four launch buttons must start a given screen
 * with a given "target" extra. The torch button is then clicked twice, and after each click the
 * camera's flash mode and the icon in a freshly inflated notification are checked.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.SettingsActivity;
import com.ralrobex.battery.speed.booster.security.memory.util.TorchController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The shortcut notification, switched on in Settings: its buttons open their screens, and the
 * torch button turns the camera's torch on and off while the button's icon follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutNotificationTest {

    @Test
    public void buttonsOpenScreensAndTorchToggles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera-flash feature is declared before any torch code runs, so a check for the
        // feature finds it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Clears the cached singleton so getInstance builds a controller for this test's
        // application rather than reusing one left by an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(TorchController.class, "instance", null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_notification_toggle).performClick();

        // One inflated tree serves all four launch buttons, since those clicks only start
        // activities and change nothing in the notification.
        View bar = shown(app);
        int[] buttons = {R.id.main_action, R.id.boost_action, R.id.clean_action, R.id.cpu_cooler_action};
        String[] screens = {"MainActivity", "BoostActivity", "CleanActivity", "CpuCoolerActivity"};
        // Null for the main button means its intent must carry no "target" extra, because
        // getStringExtra returns null for a missing key.
        String[] targets = {null, "boost", "clean", "cooler"};
        for (int i = 0; i < buttons.length; i++) {
            bar.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The short class name is relative to the package, such as ".activity.BoostActivity",
            // and stripping ".activity." leaves "BoostActivity".
            assertEquals(screens[i], started.getComponent().getShortClassName().replace(".activity.", ""));
            assertEquals(targets[i], started.getStringExtra("target"));
        }

        bar.findViewById(R.id.torch_action).performClick();
        // Idling the main looper runs any work the click posted before the camera state is read.
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = TorchController.getInstance(app).camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.ic_notify_shortcut_torch_on, torchIcon(app));
        // The notification is inflated again because the earlier tree is a snapshot and does not
        // follow later posts of notification 1001.
        shown(app).findViewById(R.id.torch_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TorchController.getInstance(app).isTorchOn());
        assertEquals(R.drawable.ic_notify_shortcut_torch_off, torchIcon(app));
    }

    /**
     * Applies the content RemoteViews of notification 1001 to a throwaway FrameLayout parent,
     * giving a new clickable tree on each call; it throws NullPointerException if 1001 was never
     * posted.
     */
    private static View shown(Context app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1001).contentView.apply(app, new FrameLayout(app));
    }

    /**
     * Robolectric's drawable shadow reports the resource id the icon was created from, so it can
     * be compared with R.drawable ids.
     */
    private static int torchIcon(Context app) {
        return shadowOf(((ImageView) shown(app).findViewById(R.id.torch_action_icon)).getDrawable()).getCreatedFromResId();
    }
}
