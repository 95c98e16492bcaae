/*
 * Runs after the button's fade-in. At the start it hides the center title. At the end it starts a
 * FileScanTask, or sets boostedMemory to zero when AppUtils.canBoost refuses; either way it then
 * spins the loading icon and schedules the particles. The spin's BoostAnimationListener carries
 * the boost to its end.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

final class ScanAnimationListener implements Animator.AnimatorListener {
    final HomeFragment homeFragment;

    ScanAnimationListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        homeFragment.boostCenterTitle.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        homeFragment.mainLargeButtonInside.setVisibility(View.VISIBLE);
        if (AppUtils.canBoost(this.homeFragment.getActivity())) {
            FileScanTask fileScanTask = new FileScanTask(this.homeFragment);
            fileScanTask.start(new Void[0]);
        } else {
            // With no scan, BoostAnimationListener passes 0 to the result page.
            homeFragment.boostedMemory = 0L;
        }
        homeFragment.boostLoadingIcon.setVisibility(View.VISIBLE);
        homeFragment.rotateAnimator = ObjectAnimator.ofFloat(this.homeFragment.boostLoadingIcon, "rotation", new float[]{0.0f, 360.0f});
        homeFragment.rotateAnimator.setInterpolator(new LinearInterpolator());
        homeFragment.rotateAnimator.setDuration(500L);
        // A repeat count of 6 means seven 500 ms turns, so the spin lasts 3.5 s before
        // BoostAnimationListener.onAnimationEnd runs.
        homeFragment.rotateAnimator.setRepeatCount(6);
        homeFragment.rotateAnimator.addListener(new BoostAnimationListener(this.homeFragment));
        homeFragment.rotateAnimator.start();
        // The particles start after the first 500 ms turn, while the spin is still going.
        new Handler().postDelayed(new ParticlesStartRunnable(this.homeFragment), 500L);
    }
}
