package com.ralrobex.battery.speed.booster.security.memory.activity;

final class CpuAnimatorListener implements com.e.a.b_2 {
    final CpuCoolerActivity activity;
    final boolean animate;

    CpuAnimatorListener(CpuCoolerActivity cpuCoolerActivity, boolean z) {
        this.activity = cpuCoolerActivity;
        this.animate = z;
    }

    @Override
    public final void a(com.e.a.a_2 animator) {
    }

    @Override
    public final void b(com.e.a.a_2 animator) {
        // When animate is set, access$600 gets temperature - 3 and temperature - coolDownAmount,
        // e.g. 45 and 10 give 42 and 35. Otherwise access$2200 runs.
        if (this.animate) {
            CpuCoolerActivity.access$600(this.activity, this.activity.temperature - 3, this.activity.temperature - this.activity.coolDownAmount);
        } else {
            CpuCoolerActivity.access$2200(this.activity);
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
