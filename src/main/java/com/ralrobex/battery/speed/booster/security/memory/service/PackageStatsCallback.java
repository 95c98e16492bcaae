/*
 * Receives the asynchronous PackageStats result for one package and adds it as a child of the
 * cache junk item through ScanTask.addScannedItem.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;

final class PackageStatsCallback extends IPackageStatsObserver.Stub {
    final ScanTask task;
    final JunkItem junkItem;
    final JunkItem cacheItem;

    PackageStatsCallback(ScanTask scanTask, JunkItem junkItem, JunkItem cacheItem) {
        super();
        task = scanTask;
        this.junkItem = junkItem;
        this.cacheItem = cacheItem;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // Locks on cachedItems, the monitor that addScannedItem also uses, so results arriving on
        // binder threads update the totals one at a time. A failed query is recorded under the
        // name "system cache".
        synchronized (task.cleanerService.cachedItems) {
            long cacheSize = CleanerService.getCacheSize(stats, succeeded);
            String name = succeeded ? stats.packageName : "system cache";
            ScanTask.addScannedItem(task, junkItem, cacheItem, cacheSize, name);
        }
    }
}
