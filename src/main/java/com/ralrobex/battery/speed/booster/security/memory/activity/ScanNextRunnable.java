/*
 * One delayed step of the scan chain: when run, it hands the shared iterator back to
 * BoostScanTask.scanNextPackage, unless auto-boost was turned off in the meantime.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import java.util.Iterator;

final class ScanNextRunnable implements Runnable {
    final Iterator iterator;
    final BoostScanTask task;

    ScanNextRunnable(BoostScanTask task, Iterator iterator) {
        this.task = task;
        this.iterator = iterator;
    }

    @Override
    public final void run() {
        if (task.activity.autoBoostEnabled) {
            this.task.scanNextPackage(this.iterator);
        }
    }
}
