/*
 * Sets showSize before calling finishRotation, so finishRotation sees true; ShortCutHideRunnable
 * is the counterpart that clears it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class ShortCutShowRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShortCutShowRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.showSize = true;
        activity.finishRotation();
    }
}
