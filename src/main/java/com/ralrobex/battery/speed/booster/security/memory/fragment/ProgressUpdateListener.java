package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.nineoldandroids.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressAnimationRunnable runnable;

    ProgressUpdateListener(ProgressAnimationRunnable runnableRef) {
        this.runnable = runnableRef;
    }

    public final void onAnimationUpdate(ValueAnimator animatorValue) {
        // Long math, then int: animated 100, totalValue 3000, maxValue 4000 gives
        // 100*3000/100*100/4000 = 75. A zero maxValue throws ArithmeticException.
        int i = (int) (((Integer) animatorValue.getAnimatedValue()).intValue() * runnable.totalValue / 100L * 100L / runnable.maxValue);
        runnable.progressView.setValue((float) i);
        runnable.progressText.setText(i + "%");
    }
}
