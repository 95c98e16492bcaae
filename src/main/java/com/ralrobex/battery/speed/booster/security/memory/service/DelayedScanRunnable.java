package com.ralrobex.battery.speed.booster.security.memory.service;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;

import java.util.Random;

final class DelayedScanRunnable implements Runnable {
    final ScanTask outer;
    final Random random;
    final JunkItem junkItem;
    final JunkItem cacheItem;
    final String packageName;
    DelayedScanRunnable(ScanTask scanTask, Random random, JunkItem junkItem, JunkItem cacheItem, String packageName) {
        outer = scanTask;
        this.random = random;
        this.junkItem = junkItem;
        this.cacheItem = cacheItem;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // a running package's cache size is queried after the short delay
        try {
            outer.cleanerService.packageSizeMethod.invoke(outer.cleanerService.getPackageManager(), packageName, new PackageStatsCallback(outer, junkItem, cacheItem));
        } catch (Exception e) {
            ScanTask.addScannedItem(outer, junkItem, cacheItem, 0L, packageName);
        }
    }
}
