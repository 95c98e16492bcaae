/*
 * Runs the deferred package-size query for one package that ScanTask found running. ScanTask posts
 * it on the service handler with a random delay below 500 ms, and the result comes back through a
 * PackageStatsCallback tied to the same scan.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;

import java.util.Random;

final class DelayedScanRunnable implements Runnable {
    final ScanTask task;
    final Random random;
    final JunkItem junkItem;
    final JunkItem cacheItem;
    final String packageName;
    DelayedScanRunnable(ScanTask scanTask, Random random, JunkItem junkItem, JunkItem cacheItem, String packageName) {
        task = scanTask;
        this.random = random;
        this.junkItem = junkItem;
        this.cacheItem = cacheItem;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // a running package's cache size is queried after the short delay
        try {
            task.cleanerService.packageSizeMethod.invoke(task.cleanerService.getPackageManager(), packageName, new PackageStatsCallback(task, junkItem, cacheItem));
        } catch (Exception e) {
            // If the reflective call fails, the package is still recorded, with size 0. This uses
            // up its latch count so that the await in scanJunk can still return.
            ScanTask.addScannedItem(task, junkItem, cacheItem, 0L, packageName);
        }
    }
}
