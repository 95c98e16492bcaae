/*
 * Passes each frame's integer value from a ValueAnimator to
 * BatteryOptimizeActivity.showBatteryTime.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.ValueAnimator;

final class BatteryProgressListener implements ValueAnimator.AnimatorUpdateListener {
        final BatteryOptimizeActivity hostActivity;

        BatteryProgressListener(BatteryOptimizeActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            // The value from animator.getAnimatedValue() must be an Integer or the cast throws.
            int progress = ((Integer)animator.getAnimatedValue()).intValue();
            // This runs once per animation frame, so showBatteryTime is called many times, once
            // for each new value.
            hostActivity.showBatteryTime(progress);
        }
    }
