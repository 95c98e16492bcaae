package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class FileScanTask extends AsyncWorker {
    FileScanTask(final HomeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground() {
        // The listener adds to boostedMemory during the scan, but once getMemoryJunkSize returns this
        // assignment replaces that running sum.
        fragment.boostedMemory = ProcessManager.getMemoryJunkSize(fragment.getActivity(), new ScanProgressListener(this));
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // scanCount is read from fragment.extras only after the scan has finished.
        fragment.scanCount = this.fragment.extras.size();
    }

    final HomeFragment fragment;
}
