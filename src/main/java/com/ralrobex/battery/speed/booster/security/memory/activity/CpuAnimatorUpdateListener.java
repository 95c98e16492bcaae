package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.ValueAnimator;

final class CpuAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CpuCoolerActivity activity;

    CpuAnimatorUpdateListener(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be an Integer. It goes through toDisplayTemperature, and the
        // unit is appended.
        this.activity.temperatureText.setText(this.activity.toDisplayTemperature(((Integer) animator.getAnimatedValue()).intValue()) + this.activity.unitSymbol);
    }
}
