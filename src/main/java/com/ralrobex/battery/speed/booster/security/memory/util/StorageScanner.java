package com.ralrobex.battery.speed.booster.security.memory.util;

import android.os.Build;
import android.os.StatFs;

/**
 * Measures a storage volume with StatFs.
 */
public final class StorageScanner {

    /**
     * Total and used bytes of the volume holding path, or null when it cannot be read.
     */
    public static StorageStats scan(String path) {
        StatFs statFs;
        try {
            statFs = new StatFs(path);
        } catch (IllegalArgumentException e) {
            return null;
        }
        long total;
        long available;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } else {
            total = (long) statFs.getBlockCount() * statFs.getBlockSize();
            available = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        }
        return new StorageStats(total, total - available);
    }
}
