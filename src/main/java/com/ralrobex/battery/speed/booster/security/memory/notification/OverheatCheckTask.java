/*
 * Runs one scheduled overheat check. When the alert setting is off, it ends the chain by setting
 * the strategy status to 0 and schedules nothing more. Otherwise it asks CpuTempLoader for a
 * reading, and OverheatCheckCallback handles the result using this task's context, strategy and
 * retry count.
 */
package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.content.Context;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempLoader;
import com.fw.basemodules.ad.strategy.AdStrategy;

final class OverheatCheckTask implements Runnable {
    final Context context;
    final AdStrategy strategy;
    final int retryCount;

    OverheatCheckTask(Context context, AdStrategy strategy, int retryCount) {
        this.context = context;
        this.strategy = strategy;
        this.retryCount = retryCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!AppUtils.isOverheatAlertEnabled(this.context)) {
            this.strategy.status = 0;
        } else {
            CpuTempLoader.loadTemperature(this.context, new OverheatCheckCallback(this));
        }
    }
}
