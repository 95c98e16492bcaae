/*
 * Copies each animated integer into the activity's progress field and the bottom bar. The two stay
 * equal, so animations that start from progress begin where the bar is.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    ProgressUpdateListener(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.progress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.activity.bottomProgressBar.setProgress(this.activity.progress);
    }
}
