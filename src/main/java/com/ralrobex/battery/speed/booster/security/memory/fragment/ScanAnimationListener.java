package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class ScanAnimationListener implements com.e.a.b_2 {
    final HomeFragment homeFragment;

    ScanAnimationListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void a() {
    }

    public final void a(com.e.a.a_2 animator) {
        // The center title stays hidden during the boost; BoostAnimationListener shows it again.
        homeFragment.boostCenterTitle.setVisibility(View.GONE);
    }

    public final void b() {
    }

    public final void b(com.e.a.a_2 animator) {
        homeFragment.mainLargeButtonInside.setVisibility(View.VISIBLE);
        if (AppUtils.canBoost(this.homeFragment.b())) {
            FileScanTask fileScanTask = new FileScanTask(this.homeFragment, (byte) 0);
            fileScanTask.start(new Void[0]);
        } else {
            // With nothing to boost, the result shown at the end is 0.
            homeFragment.boostedMemory = 0L;
        }
        homeFragment.boostLoadingIcon.setVisibility(View.VISIBLE);
        homeFragment.rotateAnimator = com.e.a.t.a(this.homeFragment.boostLoadingIcon, "rotation", new float[]{0.0f, 360.0f});
        homeFragment.rotateAnimator.a(new LinearInterpolator());
        homeFragment.rotateAnimator.b(500L);
        homeFragment.rotateAnimator.h = 6;
        homeFragment.rotateAnimator.a(new BoostAnimationListener(this.homeFragment));
        homeFragment.rotateAnimator.a();
        // Particles start 500 ms later through their own Handler. Until then particlesAnimator is
        // null on a first boost, and particle cleanup is skipped.
        new Handler().postDelayed(new ParticlesStartRunnable(this.homeFragment), 500L);
    }
}
