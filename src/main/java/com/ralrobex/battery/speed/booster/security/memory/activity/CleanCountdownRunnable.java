/*
 * Ends the scan wait early by posting message 2 to the activity's handler, then counting the
 * service's scanLatch down once for each scan item not yet reached.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;

final class CleanCountdownRunnable implements Runnable {
    final CleanActivity activity;

    CleanCountdownRunnable(CleanActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.handler.sendEmptyMessage(2);
        CleanerService cleanerService = this.activity.cleanerService;
        // With scanItemCount 10 and scanIndex 6, the latch is counted down 4 times, and a result
        // of zero or less skips the loop. cleanerService must be bound here, since its latch is
        // read without a null check.
        int unfinished = this.activity.scanItemCount - this.activity.scanIndex;
        // release the scan tasks that are still waiting
        synchronized (cleanerService.scanLatch) {
            for (int i = 0; i < unfinished; i++) {
                cleanerService.scanLatch.countDown();
            }
        }
    }
}
