/*
 * Listens to the loading-icon spin that ScanAnimationListener starts during a boost. When the spin
 * starts, it launches ProcessCleanTask. When the spin ends, it clears the particles and spinner
 * and brings back the center title. If the page is still resumed, it also loads an ad, opens the
 * result page with boostedMemory and saves the boost time. The breathing shadow restarts in every
 * case.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.fw.basemodules.ad.manager.AdManager;
import com.nineoldandroids.animation.Animator;

final class BoostAnimationListener implements Animator.AnimatorListener {
    final HomeFragment homeFragment;

    BoostAnimationListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        // The shadow stays still during the boost; startMainButtonFade at the end of
        // onAnimationEnd starts it again.
        homeFragment.mainLargeButtonShadow.clearAnimation();
        // Stored so HomeFragment.onDestroyView() can stop it.
        homeFragment.cleanTask = new ProcessCleanTask(this.homeFragment);
        homeFragment.cleanTask.start(new Object[0]);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        // particlesAnimator is null when ParticlesStartRunnable never ran.
        if (homeFragment.particlesAnimator != null) {
            homeFragment.particlesAnimator.end();
            homeFragment.particlesView.clearParticles();
            homeFragment.particlesView.setVisibility(View.GONE);
        }
        homeFragment.mainLargeButtonInside.clearAnimation();
        homeFragment.boostLoadingIcon.clearAnimation();
        homeFragment.boostLoadingIcon.setVisibility(View.GONE);
        homeFragment.boostCenterTitle.setVisibility(View.VISIBLE);
        // isResumed is false once the page is paused, stopped or its view destroyed, so in those
        // cases no result page opens. The shadow fade below still runs.
        if (homeFragment.isResumed) {
            AdManager.getInstance(this.homeFragment.getContext().getApplicationContext()).load(1);
            AppUtils.showResultPage(this.homeFragment.getActivity(), homeFragment.boostedMemory, "PAGE_HOME", true);
            AppUtils.saveLastBoostTime(homeFragment.getActivity(), System.currentTimeMillis());
        }
        this.homeFragment.startMainButtonFade();
    }
}
