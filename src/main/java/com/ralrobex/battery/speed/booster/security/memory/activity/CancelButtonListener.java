package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Cancel button of the "cancel backup?" dialog: the backup goes on.
 */
final class CancelButtonListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    CancelButtonListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.cancelDialog.dismiss();
    }
}
