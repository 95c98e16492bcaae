/*
 * Decides what the clean screen shows once CleanerService is bound. It stores the service and
 * makes the activity its listener, then picks the first matching state in order: a saved clean
 * result, a saved scan result, a scan still running, or otherwise a new scan. Each state logs its
 * own code through StatsLogger. On disconnect the listener is detached and the reference cleared.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.service.CleanerBinder;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;

final class CleanServiceConnection implements ServiceConnection {
    final CleanActivity activity;

    CleanServiceConnection(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.cleanerService = ((CleanerBinder) service).service;
        this.activity.cleanerService.listener = this.activity;
        // A saved clean result wins only while it has not expired, and it takes priority over
        // every scan state.
        if (this.activity.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).getBoolean("is_clean_complete", false) && !com.ralrobex.battery.speed.booster.security.memory.util.AppUtils.isCleanResultExpired(this.activity)) {
            this.activity.showCleanResult();
            this.activity.scanningLayout.setVisibility(View.GONE);
            CleanActivity.finishClean(this.activity);
            StatsLogger.logCleanState(this.activity, "3");
        } else if (this.activity.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE).getBoolean("is_scan_complete", false) && com.ralrobex.battery.speed.booster.security.memory.util.AppUtils.getScannedJunkSize(this.activity) > 0 || this.activity.junkSizeExtra > 0) {
            CleanActivity.startScanAnimation(this.activity);
            StatsLogger.logCleanState(this.activity, "2");
        } else if (this.activity.cleanerService.isScanning()) {
            this.activity.startRadar();
            // The total is shown only once the running scan has counted some cache bytes.
            if (this.activity.cleanerService.isScanning() && this.activity.cleanerService.cacheBytes > 0) {
                this.activity.showTotalSize(this.activity.cleanerService.cacheBytes);
            }
            StatsLogger.logCleanState(this.activity, "0");
        } else {
            // startScanProgress runs before startScan. showScanState receives 0 here and 1 once
            // cleaning starts.
            CleanActivity.startScanProgress(this.activity);
            this.activity.cleanerService.startScan();
            CleanActivity.showScanState(this.activity, 0);
            StatsLogger.logCleanState(this.activity, "1");
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
        // The listener is cleared before the field is nulled, because afterwards the service can
        // no longer be reached; code reading cleanerService sees null from here on.
        this.activity.cleanerService.listener = null;
        this.activity.cleanerService = null;
    }
}
