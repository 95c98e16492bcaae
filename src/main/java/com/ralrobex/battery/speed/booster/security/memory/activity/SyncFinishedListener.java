package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.model.AppDataSyncer;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsCallback;

/**
 * Waits for the apps-manager refresh sync: it leaves the syncer's listeners and reloads the list
 * on the main thread.
 */
final class SyncFinishedListener implements AppsCallback {
    final AppsManagerActivity activity;

    SyncFinishedListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAppsSynced() {
        AppDataSyncer.getInstance(this.activity).listeners.remove(this);
        this.activity.runOnUiThread(new AppListChangedRunnable(this.activity));
    }
}
