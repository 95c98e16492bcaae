/*
 * Moves the boost on to the next package when an animation ends: at once for a normal start, or
 * after animationDuration milliseconds through a new Handler and DelayedNextStepRunnable when the
 * boost came from a notification.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;
import android.os.Handler;


final class NextStepListener implements Animator.AnimatorListener {
    final BoostActivity activity;

    NextStepListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.activity.fromNotification) {
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // thread that has one.
            new Handler().postDelayed(new DelayedNextStepRunnable(this), this.activity.animationDuration);
        } else {
            this.activity.boostNextPackage();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
