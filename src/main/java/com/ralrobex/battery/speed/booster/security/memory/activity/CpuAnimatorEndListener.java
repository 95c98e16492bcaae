package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Only the b(animator) callback acts; it calls access$2300 on the activity. The other callbacks
 * are empty.
 */
final class CpuAnimatorEndListener implements com.e.a.b_2 {
    final CpuCoolerActivity activity;

    CpuAnimatorEndListener(CpuCoolerActivity cpuCoolerActivity) {
        this.activity = cpuCoolerActivity;
    }

    @Override
    public final void a(com.e.a.a_2 animator) {
    }

    @Override
    public final void b(com.e.a.a_2 animator) {
        CpuCoolerActivity.access$2300(this.activity);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
