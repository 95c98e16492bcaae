package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Update button: hands the click to the builder's updateListener as the positive button.
 */
public final class UpdateButtonListener implements View.OnClickListener {
    final UpdateDialogBuilder builder;
    final UpdateDialog dialog;

    public UpdateButtonListener(UpdateDialogBuilder builder, UpdateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.updateListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
