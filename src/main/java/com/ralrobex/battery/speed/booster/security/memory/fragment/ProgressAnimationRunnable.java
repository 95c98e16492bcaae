package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.e.a.an;

/**
 * Built by animateCircleProgress: its value argument is stored in totalValue and total in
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
        an coreAnimator = new an();
        coreAnimator.a(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
        coreAnimator.c(1000L);
        coreAnimator.a(new OvershootInterpolator());
        coreAnimator.a(new ProgressUpdateListener(this));
        coreAnimator.a();
    }
}
