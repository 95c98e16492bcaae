/*
 * Copies each animated integer into the activity's shared progress field and onto the bottom
 * progress bar, so code reading progress sees the bar's current value.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

final class CleanProgressBarListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    CleanProgressBarListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.activity.progress = ((Integer) animation.getAnimatedValue()).intValue();
        this.activity.bottomProgressBar.setProgress(this.activity.progress);
    }
}
