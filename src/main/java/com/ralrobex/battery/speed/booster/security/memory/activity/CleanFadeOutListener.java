/*
 * Restores the scanning layout once a fade-out view animation ends by hiding the complete icon and
 * the countdown layout when they exist, then calling CleanActivity.resetScanLayout.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.view.animation.Animation;

final class CleanFadeOutListener implements Animation.AnimationListener {
    final CleanActivity activity;

    CleanFadeOutListener(CleanActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and repeat need no work, since all handling waits for the fade to end.
     */
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * The views are null-checked before they are hidden, then resetScanLayout runs regardless.
     */
    public final void onAnimationEnd(Animation animation) {
        if (this.activity.completeIcon != null) {
            this.activity.completeIcon.setVisibility(View.GONE);
        }
        if (this.activity.timeProgressbarLayout != null) {
            this.activity.timeProgressbarLayout.setVisibility(View.GONE);
        }
        CleanActivity.resetScanLayout(this.activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
