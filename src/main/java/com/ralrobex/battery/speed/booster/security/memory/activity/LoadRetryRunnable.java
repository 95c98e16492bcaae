/*
 * Starts a fresh AppListLoadTask for the same activity when the retry delay posted by an earlier
 * task ends. It uses only the old task's hostActivity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class LoadRetryRunnable implements Runnable {
        final AppListLoadTask loadTask;

        LoadRetryRunnable(AppListLoadTask loadTask) {
            this.loadTask = loadTask;
        }

        @Override
        public final void run() {
            AppListLoadTask task = new AppListLoadTask(loadTask.hostActivity);
            task.execute(new Void[0]);
        }
    }
