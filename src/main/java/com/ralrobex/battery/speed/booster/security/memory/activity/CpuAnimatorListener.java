/*
 * Chains the cooler's temperature animation. When one step ends, the listener either starts the
 * next step from the activity's current temperature or fades the cooler layout out. Start, cancel
 * and repeat are ignored.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

final class CpuAnimatorListener implements Animator.AnimatorListener {
    final CpuCoolerActivity activity;
    /**
     * This flag is fixed at construction, so whether a further step follows is decided when the
     * listener is attached.
     */
    final boolean hasNextStep;

    CpuAnimatorListener(CpuCoolerActivity cpuCoolerActivity, boolean hasNextStep) {
        this.activity = cpuCoolerActivity;
        this.hasNextStep = hasNextStep;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // When hasNextStep is set, animateTemperatureStep gets temperature - 3 and
        // temperature - drop, e.g. 45 and 10 give 42 and 35. Otherwise the layout fades out.
        if (this.hasNextStep) {
            this.activity.animateTemperatureStep(this.activity.temperature - 3, this.activity.temperature - this.activity.temperatureDrop);
        } else {
            this.activity.fadeOutCoolerLayout();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
