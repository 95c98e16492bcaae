package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Only the end callback acts; it completes the cooling once the layout has faded out. The other
 * callbacks are empty.
 */
final class CpuAnimatorEndListener implements Animator.AnimatorListener {
    final CpuCoolerActivity activity;

    CpuAnimatorEndListener(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.completeCooling();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
