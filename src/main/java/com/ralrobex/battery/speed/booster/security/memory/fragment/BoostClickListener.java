/*
 * Starts the boost chain when the main button is tapped. It plays a 500 ms fade-in on the inner
 * button view, and that fade's ScanAnimationListener goes on to scan, spin and show particles. The
 * tap is also logged as the "home_boost" entrance.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;

final class BoostClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    BoostClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onClick(View view) {
        YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
        builder.duration(500L);
        builder.withListener(new ScanAnimationListener(homeFragment)).playOn(this.homeFragment.mainLargeButtonInside);
        StatsLogger.logEntrance(this.homeFragment.getActivity(), "home_boost");
    }
}
