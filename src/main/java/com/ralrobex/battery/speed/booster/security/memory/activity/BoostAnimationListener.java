package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.e.a.a_2;
import com.e.a.b_2;

/**
 * Only b(a_2) does work here; the other three callbacks are empty.
 */
final class BoostAnimationListener implements b_2 {
    final BoostActivity activity;

    BoostAnimationListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 animation) {
    }

    @Override
    public final void b(a_2 animation) {
        // The icon stack animation is cleared before finishBoost takes over.
        activity.iconStackCircle.clearAnimation();
        this.activity.finishBoost();
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
