package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * OK button of the "cancel backup?" dialog: stops the running backup and closes the sheet, whose
 * dismiss listener then reloads the list.
 */
final class OkButtonListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    OkButtonListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.backupTask != null) {
            this.activity.backupTask.cancelTask();
        }
        this.activity.backingUp = false;
        this.activity.bottomSheet.dismissSheet();
        this.activity.cancelDialog.dismiss();
    }
}
