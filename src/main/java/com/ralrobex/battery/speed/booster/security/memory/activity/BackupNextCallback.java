package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.BackupCallback;
import com.ralrobex.battery.speed.booster.security.memory.bean.AppBean;

import java.util.List;

/**
 * Counts one finished backup, shows the progress and starts the backup of the next app in the
 * list; after the last one backupApp reports the end.
 */
final class BackupNextCallback implements BackupCallback {
    final AppsManagerActivity activity;
    final int index;
    final List list;
    final AppBean appBean;

    BackupNextCallback(AppsManagerActivity activity, int index, List list, AppBean appBean) {
        this.activity = activity;
        this.index = index;
        this.list = list;
        this.appBean = appBean;
    }

    @Override
    public final void onBackupFinished(boolean success) {
        if (success) {
            this.activity.doneCount++;
            this.activity.backedUpSize += this.appBean.size;
        }
        this.activity.backupAppName = this.appBean.appName;
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(4));
        this.activity.backupApp(this.list, this.index + 1);
    }
}
