/*
 * Animates a circle progress view and its label from zero to value divided by total over one
 * second, after updateProgress's one-second delay. ProgressUpdateListener scales the animator's
 * 0–100 value. The overshoot interpolator briefly pushes that value past 100, so the shown percent
 * goes past the target and then settles.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Built by updateProgress with the value and its total. Each run makes a new animator with
 * overshoot, feeding ProgressUpdateListener.
 */
final class ProgressAnimationRunnable implements Runnable {
    final HomeFragment homeFragment;
    /**
     * value and total have to be in the same unit, since only their ratio is shown.
     */
    final long value;
    final long total;
    final CircleProgressView progressView;
    final TextView progressText;

    ProgressAnimationRunnable(HomeFragment fragment, long value, long total, CircleProgressView circleProgressView, TextView textView) {
        this.homeFragment = fragment;
        this.value = value;
        this.total = total;
        this.progressView = circleProgressView;
        this.progressText = textView;
    }

    public final void run() {
        ValueAnimator coreAnimator = new ValueAnimator();
        coreAnimator.setObjectValues(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
        coreAnimator.setDuration(1000L);
        coreAnimator.setInterpolator(new OvershootInterpolator());
        coreAnimator.addUpdateListener(new ProgressUpdateListener(this));
        coreAnimator.start();
    }
}
