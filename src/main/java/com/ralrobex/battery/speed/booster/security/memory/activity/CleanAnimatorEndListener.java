package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;

final class CleanAnimatorEndListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CleanAnimatorEndListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * The pending progressRunnable is removed first so it cannot run after access$8400.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        CleanActivity.access$8400(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
