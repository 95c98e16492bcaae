/*
 * Receives a CPU temperature result and asks the activity to showTemperature. The result object
 * itself is not read here, and showTemperature takes no argument.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempListener;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempResult;

final class CpuCoolerListener implements CpuTempListener {
    final CpuCoolerActivity activity;

    CpuCoolerListener(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void onTemperatureResult(CpuTempResult cpuTempResult) {
        this.activity.showTemperature();
    }
}
