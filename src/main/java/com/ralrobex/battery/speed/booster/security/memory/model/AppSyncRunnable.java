package com.ralrobex.battery.speed.booster.security.memory.model;

/**
 * Runs one sync of the installed apps off the main thread.
 */
public final class AppSyncRunnable implements Runnable {
    final AppDataSyncer syncer;

    public AppSyncRunnable(AppDataSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public final void run() {
        this.syncer.sync();
    }
}
