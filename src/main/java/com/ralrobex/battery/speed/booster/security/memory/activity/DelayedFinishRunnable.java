package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Posted 4 s after the dialog opens: ends the spinner so the result shows.
 */
final class DelayedFinishRunnable implements Runnable {

    final ProcessCleanActivity activity;

    DelayedFinishRunnable(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProcessCleanActivity.hideLoading(activity);
    }
}
