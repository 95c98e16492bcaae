/*
 * Keeps the temperature loop going: the handler runs this shared instance later, and it calls
 * scheduleCpuRefresh.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

final class CpuTempRefreshRunnable implements Runnable {
    final HomeFragment homeFragment;

    CpuTempRefreshRunnable(HomeFragment fragment) {
        homeFragment = fragment;
    }

    public final void run() {
        homeFragment.scheduleCpuRefresh();
    }
}
