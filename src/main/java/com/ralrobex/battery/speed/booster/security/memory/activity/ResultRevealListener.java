package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.e.a.a_2;
import com.e.a.b_2;

final class ResultRevealListener implements b_2 {
    final BoostFinishActivity activity;

    ResultRevealListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(a_2 animation) {
        // The rocket and all three stars become visible together in a(a_2).
        this.activity.rocket.setVisibility(View.VISIBLE);
        this.activity.firstStar.setVisibility(View.VISIBLE);
        this.activity.secondStar.setVisibility(View.VISIBLE);
        this.activity.thirdStar.setVisibility(View.VISIBLE);
        // pageFrom must be non-null. The rocket tail shows only for PAGE_HOME and PAGE_BOOST,
        // compared ignoring case.
        if (this.activity.pageFrom.equalsIgnoreCase("PAGE_HOME") || this.activity.pageFrom.equalsIgnoreCase("PAGE_BOOST")) {
            this.activity.rocketTail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void b(a_2 animation) {
        // b(a_2) runs these three steps in this order.
        BoostFinishActivity.access$2900(this.activity);
        BoostFinishActivity.access$4500(this.activity);
        BoostFinishActivity.access$5000(this.activity);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
