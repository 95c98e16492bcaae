package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Of the four callbacks only onAnimationEnd acts: it calls showNextApp.
 */
final class BatteryShowListener implements Animator.AnimatorListener {
        final BatteryOptimizeActivity hostActivity;

        BatteryShowListener(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // The other three callbacks do nothing, so showNextApp runs once per animation end.
            this.hostActivity.showNextApp();
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }
