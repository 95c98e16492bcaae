/*
 * Calls startCooling on the activity when run, so the cooling start can be queued as a plain
 * Runnable.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class CpuCoolerRunnable implements Runnable {
    final CpuCoolerActivity activity;

    CpuCoolerRunnable(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void run() {
        this.activity.startCooling();
    }
}
