/*
 * Listens to the done icon's fade-in animation. It makes the icon visible at the start, then fills
 * in the freed size and the done text at the end.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.format.Formatter;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Shows the done icon as it fades in, then the memory that the clean freed.
 */
final class DoneFadeInListener implements Animator.AnimatorListener {

    final ProcessCleanActivity activity;

    DoneFadeInListener(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Made visible at the start, so the whole fade is seen.
        activity.doneIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Reads totalSize only when the fade ends, so it shows whatever value the field holds at
        // that moment.
        activity.sizeText.setText(Formatter.formatFileSize(activity, activity.totalSize));
        activity.sizeText.setVisibility(View.VISIBLE);
        activity.doneHint.setText(R.string.process_clean_done);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * Only start and end act. Cancel and repeat are ignored.
     */
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
