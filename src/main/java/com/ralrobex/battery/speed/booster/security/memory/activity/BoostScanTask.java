/*
 * Runs the boost scan in two steps. doInBackground loads the running packages and their memory
 * into the activity's pendingPackages and sums that memory into selectedMemory. onPostExecute then
 * either starts the progress animation and the one-by-one package display, or, with nothing to
 * free, opens the result page and closes. scanNextPackage and ScanNextRunnable form a chain
 * through the activity's handler, each step showing one package and posting the next.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import java.util.HashSet;
import java.util.Iterator;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class BoostScanTask extends AsyncWorker {
    final BoostActivity activity;
    private int scannedCount = 0;

    BoostScanTask(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.processCount = this.activity.pendingPackages.size();
        // A zero sum, for example from an empty map, skips the animation and opens the result page
        // with 0 bytes freed.
        if (this.activity.selectedMemory > 0) {
            this.activity.animateProgress(this.activity.selectedMemory, this.activity.progressListener);
            // The iterator runs over a copy of the keys, so the delayed steps do not see later
            // changes to pendingPackages.
            scanNextPackage(new HashSet(this.activity.pendingPackages.keySet()).iterator());
            return;
        }
        AppUtils.showResultPage(this.activity, 0L, "PAGE_BOOST", true);
        this.activity.finish();
    }

    @Override
    protected final Object doInBackground() {
        // pendingPackages maps a package name to its memory in bytes, summed below.
        this.activity.pendingPackages = ProcessManager.getRunningPackages(activity, null);
        this.activity.processCount = this.activity.pendingPackages.size();
        // resetSelectedMemory runs before the loop, which then adds each package's bytes to
        // selectedMemory.
        this.activity.resetSelectedMemory();
        Iterator<Long> iterator = this.activity.pendingPackages.values().iterator();
        while (iterator.hasNext()) {
            Long memory = iterator.next();
            activity.selectedMemory += memory;
        }
        return null;
    }

    // Shows the packages one by one; the first few steps are slower than the rest.
    final void scanNextPackage(Iterator iterator) {
        // The chain stops when the iterator is null or used up, or once autoBoostEnabled is false.
        if (iterator != null && iterator.hasNext() && activity.autoBoostEnabled) {
            String pkg = (String) iterator.next();
            this.activity.showScannedPackage(pkg);
            scannedCount++;
            // scannedCount is raised before the check, so steps 1 to 3 wait 300 ms and every later
            // step 50 ms; with 5 packages the waits are 300, 300, 300, 50, 50.
            this.activity.handler.postDelayed(new ScanNextRunnable(this, iterator), scannedCount < 4 ? 300L : 50L);
        }
    }
}
