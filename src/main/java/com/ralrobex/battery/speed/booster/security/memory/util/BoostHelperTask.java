package com.ralrobex.battery.speed.booster.security.memory.util;

/**
 * Stops the background apps for BoostHelper, then reports back to it.
 */
final class BoostHelperTask extends AsyncWorker {
    final BoostHelper helper;

    BoostHelperTask(BoostHelper helper) {
        this.helper = helper;
    }

    @Override
    protected final Object doInBackground() {
        ProcessManager.cleanBackgroundProcesses(helper.activity);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        helper.onBoostFinished();
    }
}
