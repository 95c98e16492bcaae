/*
 * Moves the clean screen to its scan result when an animator finishes: onAnimationEnd first drops
 * the activity's pending countdownRunnable from its handler and then calls
 * CleanActivity.showScanResult. The start, cancel and repeat events are ignored.
 */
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
     * The pending countdownRunnable is removed first so it cannot run after showScanResult.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.handler.removeCallbacks(this.activity.countdownRunnable);
        CleanActivity.showScanResult(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
