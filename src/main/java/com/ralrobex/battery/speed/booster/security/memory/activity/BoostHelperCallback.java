/*
 * Passes the CoolerCallback scan-finished signal to BoostActivity.startBoost, so the boost starts
 * only after the helper reports that its scan is done.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.CoolerCallback;

final class BoostHelperCallback implements CoolerCallback {
        final BoostActivity hostActivity;

        BoostHelperCallback(BoostActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onScanFinished() {
            hostActivity.startBoost();
        }
    }
