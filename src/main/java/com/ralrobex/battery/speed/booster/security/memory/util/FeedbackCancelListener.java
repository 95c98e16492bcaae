/*
 * Closes the store-prompt dialog when its cancel button is tapped, and leaves future rating
 * prompts possible.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.view.View;

final class FeedbackCancelListener implements View.OnClickListener {
    final RatingAndUpdateHelper owner;

    FeedbackCancelListener(RatingAndUpdateHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // feedbackDialog is assigned by RatingChangeListener or RatingSubmitListener before this
        // listener can fire.
        owner.feedbackDialog.dismiss();
    }
}
