/*
 * Scans running packages for BatteryOptimizeActivity. The background step stores the
 * package-to-size map, its count, the summed size and an estimated duration on the activity.
 * onPostExecute clears the activity's handler and posts BatteryScanDelayRunnable to call
 * onScanFinished a second later.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.Iterator;

final class BatteryScanTask extends AsyncWorker {
        final BatteryOptimizeActivity hostActivity;

        BatteryScanTask(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Every pending callback is removed first, so an earlier onScanFinished that is still
            // queued is dropped and only this one fires.
            this.hostActivity.handler.removeCallbacksAndMessages(null);

            this.hostActivity.handler.postDelayed(new BatteryScanDelayRunnable(this), 1000L);
        }

        @Override
        protected final Object doInBackground() {
            // Replaces appSizes and appCount, and clears totalSize before it is summed below.
            this.hostActivity.appSizes = ProcessManager.getRunningPackages(this.hostActivity, null);
            this.hostActivity.appCount = this.hostActivity.appSizes.size();
            this.hostActivity.totalSize = 0L;

            Iterator iterator = this.hostActivity.appSizes.values().iterator();

            while(iterator.hasNext()) {
                // Each map value must be a Long or the cast throws. With sizes 100 and 250,
                // totalSize ends at 350.
                this.hostActivity.totalSize = this.hostActivity.totalSize + ((Long)iterator.next()).longValue();
            }

            // estimatedMinutes × appCount × 0.001, truncated, with a floor of 1. For example,
            // 500 × 10 gives 5, while 50 × 10 gives 0 and becomes 1.
            int duration = (int)(this.hostActivity.estimatedMinutes * this.hostActivity.appCount * 0.001);
            if(duration <= 0) {
                duration = 1;
            }

            this.hostActivity.estimatedDuration = duration;
            return null;
        }
    }
