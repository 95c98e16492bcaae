/*
 * Calls finishClean on the activity held by the listener; CleanAnimatorListener posts it one
 * second after its animation ends.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class CleanFinishRunnable implements Runnable {
    final CleanAnimatorListener listener;

    CleanFinishRunnable(CleanAnimatorListener cleanAnimatorListener) {
        this.listener = cleanAnimatorListener;
    }

    @Override
    public final void run() {
        CleanActivity.finishClean(this.listener.activity);
    }
}
