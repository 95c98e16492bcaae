package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Queries the installed apps again, keeping the selection and backup marks.
 */
final class AppDataChangedRunnable implements Runnable {
    final AppsManagerActivity activity;

    AppDataChangedRunnable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshCursor();
    }
}
