/*
 * Runnable that calls the boost activity's showBoostAnimation when run, letting a handler post
 * that step for later.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class RefreshViewRunnable implements Runnable {
    final BoostActivity activity;

    RefreshViewRunnable(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showBoostAnimation();
    }
}
