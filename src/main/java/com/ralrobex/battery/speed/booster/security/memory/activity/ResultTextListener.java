/*
 * Updates the finish screen's cleaned-size text on each frame of a count-up animation, treating
 * the animated value as a percent of totalBoostedMemory except on the battery page.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class ResultTextListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostFinishActivity activity;

    ResultTextListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int progress = ((Integer) animation.getAnimatedValue()).intValue();
        long cleanedMem;
        // On the battery page the value is a number of minutes. It is shown whole on every frame,
        // without scaling by progress, as the number followed by min.
        if (activity.pageFrom.equals("PAGE_BATTERY")) {
            cleanedMem = activity.totalBoostedMemory;
            String minutesText = activity.totalBoostedMemory + "min";
            AppUtils.setHighlightedText(activity, activity.cleanedSize, 1.0F, "" + cleanedMem, minutesText, R.color.theme_color_accent);
            return;
        }
        // Other pages scale the total by the animated percent: progress 40 with 5000000 bytes
        // gives 2000000, which formatSize then splits into a number and a unit for display.
        cleanedMem = (progress * activity.totalBoostedMemory) / 100L;
        String[] textToShow = AppUtils.formatSize(cleanedMem);
        AppUtils.setHighlightedText(this.activity, activity.cleanedSize, 1.0F, textToShow[0], textToShow[0] + textToShow[1], R.color.theme_color_accent);
    }
}
