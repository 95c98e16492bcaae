/*
 * Handles submit on the rating dialog: it closes the dialog, then sends a rating below five stars
 * to a feedback email and a rating of five to the store-prompt dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.fw.basemodules.util.PackageHelper;

final class RatingSubmitListener implements View.OnClickListener {
    final RatingAndUpdateHelper owner;
    final RatingBar ratingBar;

    RatingSubmitListener(RatingAndUpdateHelper owner, RatingBar ratingBar) {
        this.owner = owner;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View v) {
        // Closing first means the rating dialog is gone whichever branch follows.
        owner.ratingDialog.dismiss();
        // Below five, the email subject is the app's feedback subject followed by "(BRAND
        // MODEL_RELEASE_VERSIONNAME)", built from the device and the package, and rating prompts
        // are then stopped for good.
        if (ratingBar.getRating() < 5.0f) {
            String subTitle = owner.activity.getString(R.string.feedback_email_subject,
                    PackageHelper.getAppName(owner.activity));
            AppUtils.sendFeedbackEmail(owner.activity,
                    subTitle
                            + "(" + android.os.Build.BRAND + " " + android.os.Build.MODEL + "_"
                            + android.os.Build.VERSION.RELEASE + "_" + AppUtils.getAppVersionName(owner.activity) + ")");

            owner.suppressRating();

        } else {
            // Five stars opens the store prompt; suppression waits for its confirm button in
            // FeedbackSubmitListener, so cancelling there leaves future prompts possible.
            LayoutInflater inflater = (LayoutInflater) owner.activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.ratingus_submit_dialog, null);
            TextView cancelView = (TextView) view.findViewById(R.id.dialog_cancel);
            TextView submitView = (TextView) view.findViewById(R.id.dialog_ok);

            cancelView.setText(R.string.rateus_dialog_cancle);
            cancelView.setOnClickListener(new FeedbackCancelListener(owner));
            submitView.setText(R.string.rateus_dialog_submit);
            submitView.setOnClickListener(new FeedbackSubmitListener(owner));

            // Stored so that FeedbackCancelListener and FeedbackSubmitListener can dismiss it.
            owner.feedbackDialog = DialogHelper.showDialog(owner.activity, view);
        }
    }
}
