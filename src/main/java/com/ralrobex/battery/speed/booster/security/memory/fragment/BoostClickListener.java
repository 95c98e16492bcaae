package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;

final class BoostClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    BoostClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onClick(View view) {
        // Fade-in on mainLargeButtonInside; ScanAnimationListener runs the rest of the boost
        // sequence. The click is logged as home_boost.
        com.c.a.a.d_2 builder = com.c.a.a.c_2.a(com.c.a.a.b_2.FadeIn);
        builder.c = 500L;
        builder.a(new ScanAnimationListener(homeFragment)).a(this.homeFragment.mainLargeButtonInside);
        StatsLogger.logClick(this.homeFragment.b(), "home_boost");
    }
}
