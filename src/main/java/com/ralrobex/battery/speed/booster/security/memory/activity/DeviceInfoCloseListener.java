/*
 * Closes the device info screen by finishing its activity on any click; the clicked view is
 * ignored.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class DeviceInfoCloseListener implements View.OnClickListener {
    final DeviceInfoActivity activity;

    DeviceInfoCloseListener(DeviceInfoActivity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
