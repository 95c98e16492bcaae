package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.HashSet;
import java.util.Set;

/**
 * Kills, in the background, every package keyed in appSizes. onPostExecute does nothing.
 */
final class BatteryAppsKillTask extends AsyncWorker {
        final BatteryOptimizeActivity hostActivity;
        private final Set packages = new HashSet();

        BatteryAppsKillTask(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
            // Copies the keys now, before showNextApp takes apps out of the map, so killPackages
            // gets them all in its own set.
            packages.addAll(activity.appSizes.keySet());
        }

        @Override
        protected final Object doInBackground() {
            ProcessManager.killPackages(this.hostActivity, packages);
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
