/*
 * Runs the backup item of a row's operation dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;

/**
 * Backup item of a row's operation dialog: backs up the selected app.
 */
final class BackupAppClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final OperationDialog dialog;

    BackupAppClickListener(AppsManagerActivity activity, OperationDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Starts the backup before closing the dialog. The dialog is held only so it can be
        // dismissed here.
        this.activity.startBackup();
        this.dialog.dismiss();
    }
}
