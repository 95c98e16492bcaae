/*
 * Callbacks for scan progress (running count, byte total, item), totals, the finished scan list
 * and a completed clean.
 */
package com.ralrobex.battery.speed.booster.security.memory.service;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;

import java.util.List;

public interface CleanerListener {
    void onProgress(int lastCount, long totalCacheSize, JunkItem entry);

    void onTotalSize(long totalCacheSize);

    void onScanComplete(List items);

    void onCleared();
}
