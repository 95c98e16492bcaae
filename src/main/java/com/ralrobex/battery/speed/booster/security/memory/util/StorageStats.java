package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Total and used bytes of one storage volume.
 */
public final class StorageStats {
    public final long totalSize;
    public final long usedSize;

    public StorageStats(long totalSize, long usedSize) {
        this.totalSize = totalSize;
        this.usedSize = usedSize;
    }
}
