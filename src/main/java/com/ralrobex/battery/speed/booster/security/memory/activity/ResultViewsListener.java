/*
 * Fills in the finish screen's cleaned-info area when its animation starts, choosing the text by
 * what was freed and which page opened the screen. When the animation ends, it waits one second
 * before ShowGuideRunnable decides what comes next. A positive totalBoostedMemory is checked
 * first; otherwise pageFrom picks the battery, cooler, notification-clean or generic cleaned
 * message.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class ResultViewsListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    ResultViewsListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.activity.cleanedSizeInfo.setVisibility(View.VISIBLE);
        int cleanedTextId;
        String[] textToShow;
        // Because this check comes first, a positive total shows the size even for the battery or
        // cooler pages; zero or a negative value falls through to the page checks.
        if (this.activity.totalBoostedMemory > 0) {
            textToShow = AppUtils.formatSize(this.activity.totalBoostedMemory);
            AppUtils.setHighlightedText(this.activity, this.activity.cleanedSize, 1.0F, textToShow[0], textToShow[0] + textToShow[1], R.color.theme_color_accent);
            return;
        } else if (this.activity.pageFrom.equalsIgnoreCase("PAGE_BATTERY")) {
            this.activity.cleanedInfoSummary.setText(R.string.power_optimization_result_available_battery_usage);
            this.activity.showBoostTime(this.activity.cleanedSize);
            return;
        } else if (this.activity.pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            // isDirectFinish hides the size and shows only the completion text; otherwise a fixed
            // 60s is highlighted under the summary from summaryResId.
            if (this.activity.isDirectFinish) {
                this.activity.cleanedSize.setVisibility(View.GONE);
                this.activity.cleanedInfoSummary.setText(R.string.cooling_completed);
                return;
            }
            this.activity.cleanedSize.setVisibility(View.VISIBLE);
            this.activity.cleanedInfoSummary.setText(this.activity.summaryResId);
            AppUtils.setHighlightedText(this.activity, this.activity.cleanedSize, 1.0f, "60", "60s", R.color.theme_color_accent);
            return;
        } else if (this.activity.pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
            // The count is shown whether or not isDirectFinish is set.
            this.activity.showNotificationCount();
            if (this.activity.isDirectFinish) {
                this.activity.cleanedSize.setVisibility(View.GONE);
                this.activity.cleanedInfoSummary.setText(R.string.all_cleaned);
                return;
            }
            return;
        } else {
            // Every other page hides the size. PAGE_CLEAN gets the junk-files text, and any other
            // value, including PAGE_HOME or PAGE_BOOST with nothing freed, gets the process-clean
            // title.
            if (this.activity.pageFrom.equalsIgnoreCase("PAGE_CLEAN")) {
                cleanedTextId = R.string.junk_files_cleaned;
            } else {
                cleanedTextId = R.string.process_clean_done_title2;
            }
            this.activity.cleanedSize.setVisibility(View.GONE);
            this.activity.cleanedInfoSummary.setText(cleanedTextId);
            return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // new Handler() uses the calling thread's looper; the one-second delay keeps the result
        // text on screen before ShowGuideRunnable runs.
        new Handler().postDelayed(new ShowGuideRunnable(this), 1000L);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
