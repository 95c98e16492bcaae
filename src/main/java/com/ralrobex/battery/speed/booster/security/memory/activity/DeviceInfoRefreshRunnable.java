/*
 * Asks the device info adapter to rebind all rows when run; like any adapter change, it must run
 * on the main thread.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class DeviceInfoRefreshRunnable implements Runnable {
    final DeviceInfoActivity activity;

    DeviceInfoRefreshRunnable(DeviceInfoActivity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    @Override
    public final void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
