package com.ralrobex.battery.speed.booster.security.memory.activity;

final class CpuAnimatorUpdateListener implements com.e.a.au {
    final CpuCoolerActivity activity;

    CpuAnimatorUpdateListener(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void a(com.e.a.an animator) {
        // The animated value must be an Integer. It goes through access$2700, and the unit is
        // appended.
        this.activity.temperatureText.setText(CpuCoolerActivity.access$2700(this.activity, ((Integer) animator.h()).intValue()) + this.activity.temperatureUnit);
    }
}
