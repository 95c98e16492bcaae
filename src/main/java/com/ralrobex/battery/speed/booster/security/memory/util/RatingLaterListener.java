/*
 * Closes the rating dialog when the user chooses later; the prompt counter is untouched, so a
 * later trigger can show it again.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.view.View;

final class RatingLaterListener implements View.OnClickListener {
    final RatingAndUpdateHelper owner;

    RatingLaterListener(RatingAndUpdateHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.ratingDialog.dismiss();
    }
}
