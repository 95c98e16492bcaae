/*
 * Performs the shortcut boost as an AsyncWorker: doInBackground loads the running processes and
 * then cleans background processes, and onPostExecute saves the current time as the last boost
 * time.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;

final class ShortCutLoadTask extends AsyncWorker {
    final BoostShortCutActivity activity;

    ShortCutLoadTask(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground() {
        // Loading runs before cleaning, so it sees the processes as they were before the boost.
        this.activity.loadRunningProcesses();
        ProcessManager.cleanBackgroundProcesses(this.activity);
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object result) {
        AppUtils.saveLastBoostTime(this.activity, System.currentTimeMillis());
    }
}
