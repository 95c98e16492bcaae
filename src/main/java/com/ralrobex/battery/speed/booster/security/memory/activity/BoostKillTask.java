/*
 * Kills every package named in the activity's pendingPackages map by passing their names to
 * ProcessManager.killPackages inside doInBackground; the pre- and post-execute steps add nothing.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import java.util.HashSet;
import java.util.Set;

import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class BoostKillTask extends AsyncWorker {
    final BoostActivity activity;

    BoostKillTask(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground() {
        // The keys are copied into a new set, so killPackages works on a snapshot rather than on
        // the live map's key view.
        Set<String> pkgNameToKill = new HashSet();
        pkgNameToKill.addAll(this.activity.pendingPackages.keySet());
        ProcessManager.killPackages(this.activity, pkgNameToKill);
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Object result) {
    }
}
