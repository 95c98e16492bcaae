/*
 * Posted by BatteryScanTask to call the activity's onScanFinished, which it reaches through the
 * task's hostActivity field.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class BatteryScanDelayRunnable implements Runnable {
        final BatteryScanTask scanTask;

        BatteryScanDelayRunnable(BatteryScanTask scanTask) {
            this.scanTask = scanTask;
        }

        @Override
        public final void run() {
            scanTask.hostActivity.onScanFinished();
        }
    }
