/*
 * Updates the rating dialog as the user drags the stars. It shows a level label, enables the
 * submit button for ratings from 1 to 5, and at 5 stars replaces the rating dialog with the
 * store-prompt dialog straight away. Values set by code are ignored.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final RatingAndUpdateHelper owner;
    final TextView levelView;
    final TextView submitView;

    RatingChangeListener(RatingAndUpdateHelper owner, TextView levelView, TextView submitView) {
        this.owner = owner;
        this.levelView = levelView;
        this.submitView = submitView;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Ignoring changes made by code keeps the guide animation's progress updates from toggling
        // the button or opening dialogs.
        if (!fromUser) return;

        levelView.setVisibility(View.VISIBLE);

        // Zero keeps submit disabled and shows the poor label in white; a value that matches no
        // branch, such as 3.5, only makes the label visible.
        if (rating == 0.0f) {
            submitView.setEnabled(false);
            levelView.setTextColor(owner.activity.getResources()
                    .getColor(R.color.white));
            levelView.setText(R.string.rateus_level_poor);
        } else if (rating == 1.0f) {
            submitView.setEnabled(true);
            levelView.setTextColor(owner.activity.getResources()
                    .getColor(R.color.black_333333));
            levelView.setText(R.string.rateus_level_poor);
        } else if (rating == 2.0f) {
            submitView.setEnabled(true);
            levelView.setTextColor(owner.activity.getResources()
                    .getColor(R.color.black_333333));
            levelView.setText(R.string.rateus_level_fair);
        } else if (rating == 3.0f) {
            submitView.setEnabled(true);
            levelView.setTextColor(owner.activity.getResources()
                    .getColor(R.color.black_333333));
            levelView.setText(R.string.rateus_level_good);
        } else if (rating == 4.0f) {
            submitView.setEnabled(true);
            levelView.setTextColor(owner.activity.getResources()
                    .getColor(R.color.black_333333));
            levelView.setText(R.string.rateus_level_verygood);
        } else if (rating == 5.0f) {
            submitView.setEnabled(true);
            levelView.setTextColor(owner.activity.getResources()
                    .getColor(R.color.black_333333));
            levelView.setText(R.string.rateus_level_excellent);
            LayoutInflater inflater = (LayoutInflater) owner.activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.ratingus_submit_dialog, null);
            TextView cancelView = (TextView) view.findViewById(R.id.dialog_cancel);
            // This local variable shadows the submitView field, so the rating dialog's submit
            // button is left alone here.
            TextView submitView = (TextView) view.findViewById(R.id.dialog_ok);

            cancelView.setText(R.string.rateus_dialog_cancle);
            cancelView.setOnClickListener(new FeedbackCancelListener(owner));
            submitView.setText(R.string.rateus_dialog_submit);
            submitView.setOnClickListener(new FeedbackSubmitListener(owner));

            // feedbackDialog is stored before the rating dialog closes, so the feedback listeners
            // can find it.
            owner.feedbackDialog = DialogHelper.showDialog(owner.activity, view);
            owner.ratingDialog.dismiss();
        }
    }
}
