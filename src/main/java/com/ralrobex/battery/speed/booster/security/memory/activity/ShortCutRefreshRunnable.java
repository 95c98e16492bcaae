/*
 * Calls showDoneDialog on the activity when run, so that step can be posted for later.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class ShortCutRefreshRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShortCutRefreshRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.showDoneDialog();
    }
}
