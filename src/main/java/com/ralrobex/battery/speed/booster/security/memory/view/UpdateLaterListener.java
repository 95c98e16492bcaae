package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Later button: hands the click to the builder's laterListener as the negative button.
 */
public final class UpdateLaterListener implements View.OnClickListener {
    final UpdateDialogBuilder builder;
    final UpdateDialog dialog;

    public UpdateLaterListener(UpdateDialogBuilder builder, UpdateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.laterListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
