package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Reloads the apps manager list and its backup marks.
 */
final class AppListChangedRunnable implements Runnable {
    final AppsManagerActivity activity;

    AppListChangedRunnable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadApps(false);
    }
}
