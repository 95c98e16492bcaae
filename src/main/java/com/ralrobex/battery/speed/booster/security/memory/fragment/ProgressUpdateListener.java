/*
 * Turns each animated step from ProgressAnimationRunnable into a percent of value over total. It
 * writes that percent to both the circle view and its label, so the two always match.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.nineoldandroids.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressAnimationRunnable runnable;

    ProgressUpdateListener(ProgressAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        // Long math, then int: animated 100, value 3000, total 4000 gives
        // 100*3000/100*100/4000 = 75. A zero total throws ArithmeticException.
        int percent = (int) (((Integer) animator.getAnimatedValue()).intValue() * runnable.value / 100L * 100L / runnable.total);
        runnable.progressView.setValue(percent);
        runnable.progressText.setText(percent + "%");
    }
}
