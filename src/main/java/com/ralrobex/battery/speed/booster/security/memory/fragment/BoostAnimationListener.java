package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.fw.basemodules.ad.manager.AdManager;

final class BoostAnimationListener implements com.e.a.b_2 {
    final HomeFragment homeFragment;

    BoostAnimationListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void a() {
    }

    public final void a(com.e.a.a_2 animator) {
        // Stops the button breathing effect; startMainButtonFade restores it in the other
        // callback.
        homeFragment.mainLargeButtonShadow.clearAnimation();
        // Stored so HomeFragment.o() can stop it.
        homeFragment.scanTimer = new CacheClearTask(this.homeFragment, (byte) 0);
        homeFragment.scanTimer.start(new Object[0]);
    }

    public final void b() {
    }

    public final void b(com.e.a.a_2 animator) {
        // particlesAnimator stays null until ParticlesStartRunnable has run, so the particles view
        // is only touched once they started.
        if (homeFragment.particlesAnimator != null) {
            homeFragment.particlesAnimator.c();
            homeFragment.particlesView.clearParticles();
            homeFragment.particlesView.setVisibility(View.GONE);
        }
        homeFragment.mainLargeButtonInside.clearAnimation();
        homeFragment.boostLoadingIcon.clearAnimation();
        homeFragment.boostLoadingIcon.setVisibility(View.GONE);
        homeFragment.boostCenterTitle.setVisibility(View.VISIBLE);
        // The result and last boost time are recorded only while the page is in front. Otherwise
        // boostedMemory is never shown.
        if (homeFragment.isResumed) {
            AdManager.getInstance(this.homeFragment.a().getApplicationContext()).load(1);
            AppUtils.showBoostResult(this.homeFragment.b(), homeFragment.boostedMemory, "PAGE_HOME", true);
            AppUtils.saveLastBoostTime(homeFragment.b(), System.currentTimeMillis());
        }
        this.homeFragment.startMainButtonFade();
    }
}
