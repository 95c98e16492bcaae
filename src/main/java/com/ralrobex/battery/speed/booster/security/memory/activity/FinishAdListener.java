package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.e.a.a_2;
import com.e.a.b_2;

/**
 * Only a(a_2) does work here; the other three callbacks are empty.
 */
final class FinishAdListener implements b_2 {
    final BoostFinishActivity activity;

    FinishAdListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 animation) {
        BoostFinishActivity.access$600(this.activity);
    }

    @Override
    public final void b(a_2 animation) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
