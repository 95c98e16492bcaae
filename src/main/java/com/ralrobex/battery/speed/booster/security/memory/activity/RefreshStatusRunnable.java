/*
 * Runnable that calls showBoostAnimation on the boost activity when run, so that step can be
 * posted to run later.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class RefreshStatusRunnable implements Runnable {
    final BoostActivity activity;

    RefreshStatusRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showBoostAnimation();
    }
}
