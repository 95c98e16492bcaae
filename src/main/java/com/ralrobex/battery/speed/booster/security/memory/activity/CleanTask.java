package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;

/**
 * Measures the memory of the running processes, then kills the background ones, off the UI thread.
 */
final class CleanTask extends AsyncWorker {
    CleanTask(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground() {
        ProcessCleanActivity.computeTotalSize(activity);
        ProcessManager.cleanBackgroundProcesses(activity);
        return null;
    }

    final ProcessCleanActivity activity;
}
