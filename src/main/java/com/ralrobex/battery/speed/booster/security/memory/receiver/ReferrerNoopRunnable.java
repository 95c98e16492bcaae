/*
 * Does nothing when run. It only holds the ReferrerPostRunnable that posted it to the receiver's
 * Handler.
 */
package com.ralrobex.battery.speed.booster.security.memory.receiver;

final class ReferrerNoopRunnable implements Runnable {
    final ReferrerPostRunnable postRunnable;

    ReferrerNoopRunnable(ReferrerPostRunnable referrerPostRunnable) {
        this.postRunnable = referrerPostRunnable;
    }

    @Override
    public final void run() {
    }
}
