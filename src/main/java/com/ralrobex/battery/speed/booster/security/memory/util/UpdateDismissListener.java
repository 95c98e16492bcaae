/*
 * Closes the update dialog when the user picks later. No preference changes, so the timestamp
 * written when the dialog was shown still holds off the next check for 24 hours.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener {
    final RatingAndUpdateHelper owner;

    UpdateDismissListener(RatingAndUpdateHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
