/*
 * Counts up the junk size shown in junkFilesInfo with a float animator, while the progress display
 * falls as the value grows.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class CleanTimeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;
    final float totalDuration;

    CleanTimeUpdateListener(CleanActivity activity, float duration) {
        this.activity = activity;
        this.totalDuration = duration;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        long millis = (long) ((Float) animation.getAnimatedValue()).floatValue();
        // formatSize returns a number and a unit; the number is drawn 2.5 times larger, in white,
        // inside the joined text.
        String[] time = com.ralrobex.battery.speed.booster.security.memory.util.AppUtils.formatSize(millis);
        String sizeString = time[0] + " " + time[1];
        com.ralrobex.battery.speed.booster.security.memory.util.AppUtils.setHighlightedText(this.activity, this.activity.junkFilesInfo, 2.5f, time[0], sizeString, R.color.white);
        // Progress is the part that remains: with totalDuration 1000 and a value of 250,
        // showProgress gets 750 of 1000.
        CleanActivity.showProgress(this.activity, ((long) this.totalDuration) - millis, (long) this.totalDuration);
    }
}
