/*
 * When the watched animation ends, asks the finish screen for an ad through tryShowAd(true), but
 * only while resultShown is still false, so the call is skipped once the result has been shown.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

final class ResultPageListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    ResultPageListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.activity.resultShown) {
            this.activity.tryShowAd(true);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
