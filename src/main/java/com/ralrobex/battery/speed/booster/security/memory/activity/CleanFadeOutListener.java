package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.view.animation.Animation;

final class CleanFadeOutListener implements Animation.AnimationListener {
    final CleanActivity activity;

    CleanFadeOutListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
    }

    /**
     * The views are null-checked before they are hidden, then access$2100 runs regardless.
     */
    public final void onAnimationEnd(Animation animation) {
        if (this.activity.resultLayout != null) {
            this.activity.resultLayout.setVisibility(View.GONE);
        }
        if (this.activity.countdownLayout != null) {
            this.activity.countdownLayout.setVisibility(View.GONE);
        }
        CleanActivity.access$2100(this.activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
