package com.ralrobex.battery.speed.booster.security.memory.service;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;

/**
 * Runs on the service handler's thread: counts one more item, reports it while the scan runs, then
 * releases one count of scanLatch.
 */
final class CleanerProgressTask implements Runnable {
    final CleanerService service;
    final JunkItem entry;

    CleanerProgressTask(CleanerService service, JunkItem entry) {
        super();
        this.service = service;
        this.entry = entry;
    }

    @Override
    public final void run() {
        service.progressCount ++;
        if (service.listener != null && service.isScanning()) {
            service.listener.onProgress(service.progressCount,
                    service.cacheBytes, entry);
        }
        // scanLatch must be non-null by the time this runs.
        synchronized (service.scanLatch) {
            service.scanLatch.countDown();
        }
    }
}
