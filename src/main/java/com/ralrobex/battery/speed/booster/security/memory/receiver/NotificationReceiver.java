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
        // Acts only on the torch action whose pkg extra equals this package; broadcasts naming any
        // other package are ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(ShortcutNotificationHelper.NOTIFICATION_INTENT_TORCH) && intent.getStringExtra("pkg") != null && intent.getStringExtra("pkg").equals(context.getPackageName())) {
            boolean z2;
            TorchController instance = TorchController.getInstance(context);
            // z2 is the state after toggling. The shortcut notification is redrawn with it before
            // the camera is touched.
            if (instance.isTorchOn()) {
                z2 = false;
            } else {
                z2 = true;
            }
            ShortcutNotificationHelper.showShortcutNotification(context, z2);
            if (instance.isTorchOn()) {
                // Turning off resets the flash mode, stops the preview and releases the camera.
                // camera is cleared even if those calls throw, so the next toggle reopens it.
                if (instance.supported) {
                    if (!(instance.camera == null || instance.parameters == null)) {
                        try {
                            instance.parameters.setFlashMode("off");
                            instance.camera.setParameters(instance.parameters);
                            instance.camera.stopPreview();
                            instance.camera.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        instance.camera = null;
                    }
                }
            } else if (instance.supported) {
                // A camera is opened only when none is held. A RuntimeException from open leaves
                // camera null and the torch stays off.
                if (instance.camera == null) {
                    try {
                        instance.camera = Camera.open();
                        if (instance.parameters == null) {
                            instance.parameters = instance.camera.getParameters();
                        }
                    } catch (RuntimeException e2) {
                    }
                }
                if (!(instance.camera == null || instance.parameters == null)) {
                    try {
                        // Parameters are read again from the camera before torch mode is set.
                        instance.parameters = instance.camera.getParameters();
                        instance.parameters.setFlashMode("torch");
                        instance.camera.setParameters(instance.parameters);
                        instance.camera.startPreview();
                        instance.camera.setPreviewTexture(new SurfaceTexture(0));
                    } catch (Exception e3) {
                    }
                }
            }
        }
    }
}
