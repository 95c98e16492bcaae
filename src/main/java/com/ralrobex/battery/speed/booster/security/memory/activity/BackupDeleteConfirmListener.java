/*
 * Handles a click in the backup history confirm dialog. The action code picks what runs: 1 starts
 * the background task, and 2 deletes the backup record for the given package and file path. The
 * dialog is dismissed afterwards in either case.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class BackupDeleteConfirmListener implements View.OnClickListener {
    final AppsBackupHistoryActivity activity;
    final int action;
    final String packageName;
    final String backupFilePath;

    BackupDeleteConfirmListener(AppsBackupHistoryActivity activity, int action, String packageName, String backupFilePath) {
        this.activity = activity;
        this.action = action;
        this.packageName = packageName;
        this.backupFilePath = backupFilePath;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                AppsBackupHistoryActivity.startBackgroundTask(this.activity);
                break;
            case 2:
                AppsBackupHistoryActivity.deleteBackupRecord(this.activity, this.packageName, this.backupFilePath);
                break;
        }
        // Any other action value runs nothing, but the dialog is still dismissed.
        this.activity.confirmDialog.dismiss();
    }
}
