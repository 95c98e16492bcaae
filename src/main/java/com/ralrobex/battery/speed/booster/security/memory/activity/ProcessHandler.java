package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the ignore-list rows on the main thread when the installed apps have been synced.
 */
final class ProcessHandler extends Handler {
    static final int MSG_RELOAD = 1;

    final CleanIgnoreListActivity activity;

    ProcessHandler(CleanIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MSG_RELOAD && !activity.isFinishing()) {
            activity.adapter.changeCursor(activity.queryApps());
        }
    }
}
