package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * The torch state shared by the shortcut notification: the camera held while the flash is in
 * torch mode (opened and released by the torch receiver), and whether the device has a flash.
 */
public final class TorchController {
    private static TorchController instance;

    public final boolean supported;
    public Camera camera;
    public Camera.Parameters parameters;

    private TorchController(Context context) {
        supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static synchronized TorchController getInstance(Context context) {
        if (instance == null) {
            instance = new TorchController(context.getApplicationContext());
        }
        return instance;
    }

    public final boolean isTorchOn() {
        return camera != null && parameters != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
    }
}
