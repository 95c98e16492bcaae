/*
 * Posted by NextStepListener to call the boost activity's boostNextPackage after a delay, reaching
 * the activity through that listener.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class DelayedNextStepRunnable implements Runnable {
    final NextStepListener listener;

    DelayedNextStepRunnable(NextStepListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.boostNextPackage();
    }
}
