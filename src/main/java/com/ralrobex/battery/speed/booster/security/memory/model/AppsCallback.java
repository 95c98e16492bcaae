package com.ralrobex.battery.speed.booster.security.memory.model;

/**
 * Told by AppDataSyncer when a sync of the installed apps has ended. It is called on the sync's
 * worker thread.
 */
public interface AppsCallback {
    void onAppsSynced();
}
