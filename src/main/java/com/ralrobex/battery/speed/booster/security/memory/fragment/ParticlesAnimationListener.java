/*
 * Keeps the particle view running while particlesAnimator plays. It shows the view when the
 * animator starts and advances the particles on each repeat, which at 40 ms repeats gives a steady
 * frame tick. BoostAnimationListener does the hiding.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;
import com.nineoldandroids.animation.Animator;

final class ParticlesAnimationListener implements Animator.AnimatorListener {
    final HomeFragment homeFragment;

    ParticlesAnimationListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        this.homeFragment.particlesView.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animator animator) {
        this.homeFragment.particlesView.updateParticles();
    }

    public final void onAnimationEnd(Animator animator) {
    }
}
