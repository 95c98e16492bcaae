/*
 * Handles the clean-now tap while the scan animation is not yet marked done. It marks the
 * animation done, cancels a running countdown, slides the items out, hides the bottom progress
 * bar, sets it to zero and logs the event.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

final class CleanNowClickListener implements View.OnClickListener {
    final CleanActivity activity;

    CleanNowClickListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (!this.activity.scanAnimationDone) {
            CleanActivity.markScanAnimationDone(this.activity);
            // The countdown animator may not exist yet, so the countdown layout is hidden only
            // when there is an animator to cancel.
            if (this.activity.countdownAnimator != null) {
                this.activity.countdownAnimator.cancel();
                this.activity.timeProgressbarLayout.setVisibility(View.GONE);
            }
            CleanActivity.slideOutItems(this.activity);
            this.activity.bottomProgressBar.setProgress(0);
            this.activity.bottomProgressBar.setVisibility(View.GONE);
            EventLogger.logEvent(this.activity, "junkclean", "cleannow");
        }
    }
}
