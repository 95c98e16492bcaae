/*
 * Ends the boost screen's animation phase: when the watched animator finishes, the stack-circle
 * icon's view animation is cleared and the activity's finishBoost step runs.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd does work here; the other three callbacks are empty.
 */
final class BoostAnimationListener implements Animator.AnimatorListener {
    final BoostActivity activity;

    BoostAnimationListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The icon's animation is cleared before finishBoost takes over the screen.
        activity.iconStackCircle.clearAnimation();
        this.activity.finishBoost();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
