/*
 * Handles each start intent on the IntentService worker thread. It reports the device as online at
 * most once every ten minutes and sends the referrer report. It sends a reach report when one is
 * due, then starts the app data sync on a separate thread pool.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralrobex.battery.speed.booster.security.memory.model.AppDataSyncer;
import com.ralrobex.battery.speed.booster.security.memory.model.AppSyncRunnable;
import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;
import com.ralrobex.battery.speed.booster.security.memory.util.ReferrerReporter;
import com.fw.basemodules.util.PackageHelper;

import java.util.concurrent.Executors;

public class SyncService extends IntentService {
    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences prefs = getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("ONLINE_LOG_LAST_TIME", 0);
        // 10 * 60 * 1000 is 600,000 ms, and the stored default of 0 means the first call always
        // reports.
        if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000) {
            // The time is saved before reporting, so a report that fails still waits the full
            // interval.
            prefs.edit().putLong("ONLINE_LOG_LAST_TIME",
                    System.currentTimeMillis()).apply();
            PackageHelper.reportOnline(SyncService.this,
                    new ActiveStatCallback(SyncService.this, SyncService.this));
        }

        ReferrerReporter.reportReferrer(SyncService.this, null);

        if (AnalyticsReporter.isReportDue()) {
            AnalyticsReporter.getInstance(getApplicationContext()).reportReach();
        }

        AppDataSyncer syncer = AppDataSyncer.getInstance(this);
        // A new cached thread pool per intent runs the apps sync off this worker thread.
        Executors.newCachedThreadPool().execute(new AppSyncRunnable(syncer));
    }
}
