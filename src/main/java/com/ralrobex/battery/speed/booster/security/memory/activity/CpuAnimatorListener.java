package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

final class CpuAnimatorListener implements Animator.AnimatorListener {
    final CpuCoolerActivity activity;
    final boolean animate;

    CpuAnimatorListener(CpuCoolerActivity cpuCoolerActivity, boolean z) {
        this.activity = cpuCoolerActivity;
        this.animate = z;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // When animate is set, animateTemperatureStep gets temperature - 3 and temperature - drop,
        // e.g. 45 and 10 give 42 and 35. Otherwise the layout fades out.
        if (this.animate) {
            this.activity.animateTemperatureStep(this.activity.r - 3, this.activity.r - this.activity.s);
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
