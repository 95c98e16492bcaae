package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempListener;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempResult;

/**
 * Shows a CPU temperature reading and keeps the refresh loop going.
 */
final class CpuTempCallback implements CpuTempListener {

    final CpuTempRunnable runnable;

    CpuTempCallback(CpuTempRunnable runnablee) {
        this.runnable = runnablee;
    }

    @Override
    public final void onTemperatureResult(CpuTempResult result) {
        // A null result or zero temperature stops the loop, since nothing is posted. Above 60 the
        // text and the icon turn red.
        if (result != null && result.temperature != 0) {
            int i = result.temperature;
            runnable.homeFragment.cpuTempText.setText(AppUtils.formatTemperature(runnable.homeFragment.getActivity(), i));
            runnable.homeFragment.cpuTempText.setTextColor(i > 60 ? runnable.homeFragment.colorRed : runnable.homeFragment.colorNormal);
            runnable.homeFragment.cpuIcon.setImageResource(i > 60 ? R.drawable.ic_main_cpu_red : R.drawable.ic_main_cpu);
            // The next read comes in 2 seconds.
            this.runnable.homeFragment.handler.postDelayed(this.runnable.homeFragment.cpuTempRefresher, 2000L);
        }
    }
}
