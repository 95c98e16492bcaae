package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.DialogInterface;

/**
 * Clears the one-app selection behind a row's operation dialog once the dialog closes, so the next
 * tap starts from an empty selection.
 */
final class OperationDialogDismissListener implements DialogInterface.OnDismissListener {
    final AppsManagerActivity activity;

    OperationDialogDismissListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.resetSelection();
    }
}
