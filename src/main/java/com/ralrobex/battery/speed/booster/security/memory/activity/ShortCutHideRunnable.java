/*
 * Calls finishRotation with showSize cleared first, so finishRotation sees false;
 * ShortCutShowRunnable does the opposite.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class ShortCutHideRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShortCutHideRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.showSize = false;
        activity.finishRotation();
    }
}
