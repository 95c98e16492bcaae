/*
 * Kills background processes through ProcessManager on AsyncWorker's background step, using the
 * HomeFragment's activity as the context.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

/**
 * Runs ProcessManager.cleanBackgroundProcesses off the UI thread. Nothing is reported back, so
 * onPostExecute does nothing.
 */
final class ProcessCleanTask extends AsyncWorker {
    ProcessCleanTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground() {
        // The activity is looked up when the work runs, not when the task is built.
        ProcessManager.cleanBackgroundProcesses(fragment.getActivity());
        return null;
    }

    @Override
    protected final void onPreExecute() {
        // This adds nothing beyond AsyncWorker's own setup.
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    final HomeFragment    fragment;
}
