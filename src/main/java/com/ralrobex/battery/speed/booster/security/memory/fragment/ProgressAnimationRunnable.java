package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Built by updateProgress: its value argument is stored in totalValue and total in
 * maxValue. Each run makes a new animator with overshoot, feeding ProgressUpdateListener.
 */
final class ProgressAnimationRunnable implements Runnable {
    final HomeFragment homeFragment;
    final long totalValue;
    final long maxValue;
    final CircleProgressView progressView;
    final TextView progressText;

    ProgressAnimationRunnable(HomeFragment fragment, long l, long l2, CircleProgressView circleProgressView, TextView textView) {
        this.homeFragment = fragment;
        this.totalValue = l;
        this.maxValue = l2;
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
