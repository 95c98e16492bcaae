/*
 * Waits three seconds on its own thread, then passes the install referrer and context to
 * ReferrerReporter.reportReferrer. An interrupt during the wait is only logged, and the report
 * then happens at once. The receiver field is stored but never read.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.Context;

import com.ralrobex.battery.speed.booster.security.memory.util.ReferrerReporter;

final class ReferrerDelayThread extends Thread {
    final Context context;
    final ReferrerTrackingReceiver receiver;
    final String referrer;

    ReferrerDelayThread(ReferrerTrackingReceiver referrerTrackingReceiver, Context context, String referrer) {
        this.receiver = referrerTrackingReceiver;
        this.context = context;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ReferrerReporter.reportReferrer(this.context, this.referrer);
    }
}
