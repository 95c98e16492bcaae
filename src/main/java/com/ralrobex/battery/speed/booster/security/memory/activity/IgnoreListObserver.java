package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.model.AppsCallback;

/**
 * Told when the installed apps have been synced; reloads the ignore list on the screen's handler,
 * since the call comes on the sync's worker thread.
 */
final class IgnoreListObserver implements AppsCallback {
    final CleanIgnoreListActivity activity;

    IgnoreListObserver(CleanIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAppsSynced() {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(ProcessHandler.MSG_RELOAD);
        }
    }
}
