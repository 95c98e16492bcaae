/*
 * Lets the finish screen act at the start of an animation: as soon as the watched animator begins,
 * postShowResult on BoostFinishActivity is called, so the result step does not wait for the
 * animation to end.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationStart does work here; the other three callbacks are empty.
 */
final class FinishAdListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    FinishAdListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.activity.postShowResult();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
