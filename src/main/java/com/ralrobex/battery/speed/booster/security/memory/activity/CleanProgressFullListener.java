/*
 * Moves the bottom progress bar and the activity's progress field like the plain progress
 * listeners, but also watches for the value 10000.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

final class CleanProgressFullListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    CleanProgressFullListener(CleanActivity activity) {
        this.activity = activity;
    }

    /**
     * showScanResult runs on every update whose value is at or above 10000, not just once.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.activity.progress = ((Integer) animation.getAnimatedValue()).intValue();
        this.activity.bottomProgressBar.setProgress(this.activity.progress);
        // An animator whose values stay below 10000 never reaches showScanResult.
        if (this.activity.progress >= 10000) {
            CleanActivity.showScanResult(this.activity);
        }
    }
}
