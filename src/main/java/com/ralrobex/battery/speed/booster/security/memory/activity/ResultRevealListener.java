/*
 * Drives the reveal of the finish screen's result graphics. The animator's start makes the rocket
 * and the stars visible, and also the rocket tail for the home and boost pages. Its end starts the
 * cleaned-info, snow-rotation and float animations.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;
import android.view.View;


final class ResultRevealListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    ResultRevealListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The rocket and all three stars become visible together in onAnimationStart.
        this.activity.rocket.setVisibility(View.VISIBLE);
        this.activity.firstStar.setVisibility(View.VISIBLE);
        this.activity.secondStar.setVisibility(View.VISIBLE);
        this.activity.thirdStar.setVisibility(View.VISIBLE);
        // pageFrom must not be null here. The comparison ignores case, so PAGE_BOOST and
        // page_boost both show the tail.
        if (this.activity.pageFrom.equalsIgnoreCase("PAGE_HOME") || this.activity.pageFrom.equalsIgnoreCase("PAGE_BOOST")) {
            this.activity.rocketTail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // onAnimationEnd runs these three steps in this order.
        this.activity.startCleanedInfoAnimation();
        this.activity.startSnowRotateAnimation();
        this.activity.startFloatAnimation();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
