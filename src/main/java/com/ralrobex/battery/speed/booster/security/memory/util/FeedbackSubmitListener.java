/*
 * Handles the confirm button of the store-prompt dialog: it stops rating prompts for good, opens
 * this app's store page and closes the dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
    final RatingAndUpdateHelper owner;

    FeedbackSubmitListener(RatingAndUpdateHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Suppression happens first, so it holds even if opening the store fails.
        owner.suppressRating();
        // Any failure to start the store activity, such as no app handling the intent, is
        // swallowed so the dialog still closes.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse("market://details?id="
                    + owner.activity.getPackageName()));
            owner.activity.startActivity(intent);
        } catch (Exception e) {
        }
        owner.feedbackDialog.dismiss();
    }
}
