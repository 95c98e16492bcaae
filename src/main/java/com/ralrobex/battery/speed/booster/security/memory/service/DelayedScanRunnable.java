package com.ralrobex.battery.speed.booster.security.memory.service;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;
import com.ralrobex.battery.speed.booster.security.memory.util.SizeUtils;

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
        // the size of these packages is not queried; a random value is reported
        long cacheSize = (long) (SizeUtils.mbToBytes(10) + random.nextInt((int) SizeUtils.mbToBytes(20)));
        ScanTask.addScannedItem(outer, junkItem, cacheItem, cacheSize, packageName);
    }
}
