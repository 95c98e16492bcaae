package com.ralrobex.battery.speed.booster.security.memory.fragment;

/**
 * One instance lives in HomeFragment so removeCallbacks can cancel it.
 */
final class CpuTempRefreshRunnable implements Runnable {
    final HomeFragment homeFragment;

    CpuTempRefreshRunnable(HomeFragment fragmentt) {
        homeFragment = fragmentt;
    }

    public final void run() {
        homeFragment.scheduleCpuRefresh();
    }
}
