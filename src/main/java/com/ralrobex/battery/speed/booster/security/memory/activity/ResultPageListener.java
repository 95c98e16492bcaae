package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.e.a.a_2;
import com.e.a.b_2;

final class ResultPageListener implements b_2 {
    final BoostFinishActivity activity;

    ResultPageListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 animation) {
    }

    @Override
    public final void b(a_2 animation) {
        // resultShown keeps tryShowAd(true) from running once the result is already on screen.
        if (!this.activity.resultShown) {
            this.activity.tryShowAd(true);
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
