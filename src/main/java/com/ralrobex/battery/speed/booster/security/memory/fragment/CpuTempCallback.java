/*
 * Receives one CPU temperature reading from CpuTempLoader and shows it, with red text and a red
 * icon above 60 degrees. It then posts the fragment's shared cpuTempRefresher 2 s later, which
 * closes the refresh loop.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempListener;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempResult;

final class CpuTempCallback implements CpuTempListener {

    final CpuTempRunnable runnable;

    CpuTempCallback(CpuTempRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onTemperatureResult(CpuTempResult result) {
        // A null result or a zero temperature ends the loop, because the next post happens only
        // inside this branch. A reading of 61 shows red; 60 shows normal.
        if (result != null && result.temperature != 0) {
            int temperature = result.temperature;
            runnable.homeFragment.cpuTempText.setText(AppUtils.formatTemperature(runnable.homeFragment.getActivity(), temperature));
            runnable.homeFragment.cpuTempText.setTextColor(temperature > 60 ? runnable.homeFragment.colorRed : runnable.homeFragment.colorNormal);
            runnable.homeFragment.cpuIcon.setImageResource(temperature > 60 ? R.drawable.ic_main_cpu_red : R.drawable.ic_main_cpu);
            this.runnable.homeFragment.handler.postDelayed(this.runnable.homeFragment.cpuTempRefresher, 2000L);
        }
    }
}
