/*
 * Callback given to ReferrerUploadTask. When run, it posts a ReferrerNoopRunnable to the
 * receiver's Handler, so the posted work has no effect.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

final class ReferrerPostRunnable implements Runnable {
    final ReferrerTrackingReceiver receiver;

    ReferrerPostRunnable(ReferrerTrackingReceiver referrerTrackingReceiver) {
        this.receiver = referrerTrackingReceiver;
    }

    @Override
    public final void run() {
        this.receiver.handler.post(new ReferrerNoopRunnable(this));
    }
}
