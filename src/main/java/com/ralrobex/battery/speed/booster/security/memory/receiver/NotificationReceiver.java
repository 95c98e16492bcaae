/*
 * Toggles the camera flash as a torch when the shortcut notification's torch button broadcast
 * arrives. Only the torch action whose "pkg" extra equals this app's package is accepted. The
 * shortcut notification is redrawn with the new state before the camera is touched. The flash is
 * then either switched off and the camera released, or the camera is opened and a torch-mode
 * preview started, all through fields of the shared TorchController instance.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.ralrobex.battery.speed.booster.security.memory.util.TorchController;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action, a missing pkg extra or a pkg from another package makes the receiver
        // do nothing.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(ShortcutNotificationHelper.NOTIFICATION_INTENT_TORCH) && intent.getStringExtra("pkg") != null && intent.getStringExtra("pkg").equals(context.getPackageName())) {
            boolean torchOn;
            TorchController torch = TorchController.getInstance(context);
            // torchOn is the state after toggling. The shortcut notification is redrawn with it
            // before the camera is touched.
            if (torch.isTorchOn()) {
                torchOn = false;
            } else {
                torchOn = true;
            }
            ShortcutNotificationHelper.showShortcutNotification(context, torchOn);
            // The branch is chosen on the state before toggling: a torch that is currently on is
            // switched off.
            if (torch.isTorchOn()) {
                if (torch.supported) {
                    if (!(torch.camera == null || torch.parameters == null)) {
                        try {
                            torch.parameters.setFlashMode("off");
                            torch.camera.setParameters(torch.parameters);
                            torch.camera.stopPreview();
                            torch.camera.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // camera is cleared even when the shutdown steps threw, so the next toggle
                        // opens a new Camera instead of reusing a released one.
                        torch.camera = null;
                    }
                }
            } else if (torch.supported) {
                if (torch.camera == null) {
                    try {
                        // Camera.open throws RuntimeException when the camera cannot be opened,
                        // and that is swallowed. It returns null when there is no back-facing
                        // camera. In either case the block below is skipped.
                        torch.camera = Camera.open();
                        if (torch.parameters == null) {
                            torch.parameters = torch.camera.getParameters();
                        }
                    } catch (RuntimeException e2) {
                    }
                }
                if (!(torch.camera == null || torch.parameters == null)) {
                    try {
                        // The parameters are read again from the open camera, replacing any cached
                        // copy, before the flash mode is set to torch.
                        torch.parameters = torch.camera.getParameters();
                        torch.parameters.setFlashMode("torch");
                        torch.camera.setParameters(torch.parameters);
                        torch.camera.startPreview();
                        // A SurfaceTexture on texture name 0 gives the preview a target without
                        // any visible view.
                        torch.camera.setPreviewTexture(new SurfaceTexture(0));
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }
}
