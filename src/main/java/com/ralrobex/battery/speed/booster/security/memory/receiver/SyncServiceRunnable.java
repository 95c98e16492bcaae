/*
 * Starts the app's SyncService with an explicit intent, then calls BaseSyncService.startSync with
 * the same context. ReferrerTrackingReceiver runs it on a cached thread pool after handling a
 * referrer. The receiver field is stored but not read.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.service.SyncService;
import com.fw.basemodules.service.BaseSyncService;

final class SyncServiceRunnable implements Runnable {
    final ReferrerTrackingReceiver receiver;
    final Context context;

    SyncServiceRunnable(ReferrerTrackingReceiver referrerTrackingReceiver, Context context) {
        this.receiver = referrerTrackingReceiver;
        this.context = context;
    }

    @Override
    public final void run() {
        this.context.startService(new Intent(this.context, SyncService.class));
        BaseSyncService.startSync(this.context);
    }
}
