/*
 * Delayed restart of the ripple animation. stopped is checked when the task runs, so a stop during
 * the 200 ms wait cancels the restart.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

final class RippleRestartTask implements Runnable {
    final RippleRestartListener listener;

    RippleRestartTask(RippleRestartListener restartListener) {
        listener = restartListener;
    }

    @Override
    public final void run() {
        if (!listener.ripple.stopped) {
            listener.ripple.startRipple();
        }
    }

}
