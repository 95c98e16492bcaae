/*
 * Hands over from an ending animation to the countdown phase: when the animator finishes, the
 * complete icon is made visible and then CleanActivity.startCountdown is called. The start, cancel
 * and repeat callbacks are empty.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

final class CleanEndAnimatorListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CleanEndAnimatorListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * The complete icon is made visible before the countdown starts.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.completeIcon.setVisibility(View.VISIBLE);
        CleanActivity.startCountdown(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
