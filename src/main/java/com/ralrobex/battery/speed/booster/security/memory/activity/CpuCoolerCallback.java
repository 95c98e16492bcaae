/*
 * Forwards the end of a cooler scan to the activity's refreshTemperature, so the displayed
 * temperature is updated once the scan finishes.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.CoolerCallback;

final class CpuCoolerCallback implements CoolerCallback {
    final CpuCoolerActivity activity;

    CpuCoolerCallback(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void onScanFinished() {
        this.activity.refreshTemperature();
    }
}
