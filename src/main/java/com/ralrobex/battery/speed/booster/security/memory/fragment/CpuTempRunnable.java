/*
 * Starts one asynchronous temperature read for the fragment's activity. It passes CpuTempCallback
 * a reference to itself so the callback can reach the fragment.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.util.CpuTempLoader;

final class CpuTempRunnable implements Runnable {
    final HomeFragment homeFragment;

    CpuTempRunnable(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void run() {
        CpuTempLoader.loadTemperature(homeFragment.getActivity(), new CpuTempCallback(this));
    }
}
