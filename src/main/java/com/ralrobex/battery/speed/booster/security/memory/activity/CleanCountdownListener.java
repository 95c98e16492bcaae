/*
 * Drives the countdown shown before cleaning from an integer animator that runs from 0 to 100.
 * Each frame moves the time progress bar, sets the stop button text and passes the value to
 * CleanActivity.showProgress; the seconds label changes only on multiples of 25.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class CleanCountdownListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    CleanCountdownListener(CleanActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress values this listener receives run up to 100, matching the total passed to
     * showProgress.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            int progress = ((Integer) animation.getAnimatedValue()).intValue();
            if (this.activity.timeProgressbarLayout != null) {
                this.activity.timeProgressbar.setProgress(progress);
            }
            // one countdown second per 25 progress steps
            if (progress % 25 == 0 && this.activity.timeProgress != null) {
                // The label reads 4 at 0, 3 at 25, 2 at 50, 1 at 75 and 0 at 100; a frame that
                // skips an exact multiple leaves the previous number showing.
                this.activity.timeProgress.setText(String.valueOf(4 - (progress / 25)));
            }
            if (this.activity.stopBtn != null) {
                // This text is set again on every frame, not just once.
                this.activity.stopBtn.setText(R.string.clean_now_count_time);
            }
            CleanActivity.showProgress(this.activity, progress, 100);
        }
    }
}
