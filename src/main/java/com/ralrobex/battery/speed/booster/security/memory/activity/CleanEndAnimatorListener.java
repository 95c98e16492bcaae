package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

final class CleanEndAnimatorListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CleanEndAnimatorListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * The result layout is made visible before access$600 runs.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.resultLayout.setVisibility(View.VISIBLE);
        CleanActivity.access$600(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
