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
     * Resets the countdown views the same way as the clean-now click, then runs access$7800.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.countdownLayout.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressBar.setProgress(0);
        CleanActivity.access$7800(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
