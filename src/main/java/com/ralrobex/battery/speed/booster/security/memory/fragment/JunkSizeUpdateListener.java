/*
 * Turns each animated integer into the junk title text. In mode 1 the value counts 10 MiB units
 * and is formatted by AppUtils.formatSize. Otherwise it is shown as MB: gray below 300, the
 * low-score color from 300 up. Any exception in a frame is swallowed, so one bad frame does not
 * stop the animation.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.nineoldandroids.animation.ValueAnimator;

final class JunkSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HomeFragment homeFragment;

    final int progressMode;

    JunkSizeUpdateListener(HomeFragment fragment, int progressMode) {
        this.homeFragment = fragment;
        this.progressMode = progressMode;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        try {
            int colorRes = R.color.progress_score_low;
            if (this.progressMode == 1) {
                // The first two products are int and the last widens to long. For 102: 102 * 10 *
                // 1024 * 1024 = 1069547520 bytes. Element [0] is highlighted, and [0] + [1] is the
                // full text.
                String[] junkSizeStrings = AppUtils.formatSize(((Integer) animator.getAnimatedValue()).intValue() * 10 * 1024 * 1024L);
                AppUtils.setHighlightedText(this.homeFragment.getActivity(), this.homeFragment.junkCleanTitle, 1.6f, junkSizeStrings[0], junkSizeStrings[0] + junkSizeStrings[1], R.color.progress_score_low);
                // Mode 1 returns before setting the text color, so the color from the last mode-0
                // frame stays. That frame is 1024, so the color is low-score.
                return;
            }
            int size = (Integer) animator.getAnimatedValue();
            // 299 shows gray; 300 shows the low-score color.
            boolean isSizeLessThan300 = size < 300;
            if (isSizeLessThan300) {
                colorRes = R.color.home_notice_txt_gray;
            }
            AppUtils.setHighlightedText(this.homeFragment.getActivity(), this.homeFragment.junkCleanTitle, 1.6f, String.valueOf(size), size + "MB", colorRes);
            this.homeFragment.junkCleanTitle.setTextColor(isSizeLessThan300 ? this.homeFragment.getResources().getColor(R.color.home_notice_txt_gray) : this.homeFragment.getResources().getColor(R.color.progress_score_low));
        } catch (Exception e) {
        }
    }
}
