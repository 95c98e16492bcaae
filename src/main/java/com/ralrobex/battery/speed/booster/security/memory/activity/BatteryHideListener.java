/*
 * Hands the end of a BatteryOptimizeActivity animation to hideLoading.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Of the four callbacks only onAnimationEnd acts: it calls hideLoading.
 */
final class BatteryHideListener implements Animator.AnimatorListener {
        final BatteryOptimizeActivity hostActivity;

        BatteryHideListener(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // In this animation library cancel also ends the animation and calls onAnimationEnd,
            // so hideLoading runs after a cancel too.
            this.hostActivity.hideLoading();
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }
