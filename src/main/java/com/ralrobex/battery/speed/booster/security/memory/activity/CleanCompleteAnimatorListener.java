/*
 * Reacts to the end of the clean-complete animation by hiding the countdown layout and the bottom
 * progress bar, setting the bar to zero and calling CleanActivity.slideOutItems. The other
 * animator events do nothing.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

final class CleanCompleteAnimatorListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CleanCompleteAnimatorListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * Resets the countdown views the same way as the clean-now click, then slides the rows out.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.timeProgressbarLayout.setVisibility(View.GONE);
        this.activity.bottomProgressBar.setVisibility(View.GONE);
        // Setting progress to 0 after hiding means the bar starts empty the next time it is made
        // visible.
        this.activity.bottomProgressBar.setProgress(0);
        CleanActivity.slideOutItems(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
