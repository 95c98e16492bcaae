package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;

/**
 * Measures the memory of the running processes, then kills the background ones, off the UI thread.
 */
final class CleanTask extends AsyncWorker {
    private CleanTask(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused. It only gives package code a constructor distinct from the
     * private one.
     */
    CleanTask(ProcessCleanActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    protected final Object doInBackground() {
        ProcessCleanActivity.computeTotalSize(activity);
        ProcessManager.cleanBackgroundProcesses(activity);
        return null;
    }

    final ProcessCleanActivity activity;
}
