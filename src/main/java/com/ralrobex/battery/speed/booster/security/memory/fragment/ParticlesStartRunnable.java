/*
 * Starts the particle effect around the boost button 500 ms after ScanAnimationListener posts it.
 * It sets up the particle circle and how the particles look, then starts an endless 40 ms
 * ValueAnimator. That animator's repeat callback in ParticlesAnimationListener redraws the
 * particles.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.graphics.Color;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

final class ParticlesStartRunnable implements Runnable {
    final HomeFragment homeFragment;

    ParticlesStartRunnable(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void run() {
        // Cancels and drops any earlier animator so two never drive the same view.
        if (homeFragment.particlesAnimator != null) {
            homeFragment.particlesAnimator.cancel();
            homeFragment.particlesAnimator = null;
        }
        // circleHeight 300 gives center (150, 150) and radius 150. With odd heights, integer
        // division drops the half pixel.
        homeFragment.particlesView.setCircle(homeFragment.circleHeight / 2, homeFragment.circleHeight / 2, homeFragment.circleHeight / 2);
        homeFragment.particlesView.setColor(Color.WHITE);
        homeFragment.particlesView.setParticlesCount(5);
        homeFragment.particlesView.setMinStep(8);
        homeFragment.particlesView.setStartAlpha(200);
        homeFragment.particlesView.setAlphaStep(16);
        homeFragment.particlesView.initParticles();
        // The values 0 to 1 are never read; only the repeat callbacks matter.
        homeFragment.particlesAnimator = ValueAnimator.ofInt(new int[]{0, 1});
        homeFragment.particlesAnimator.setRepeatCount(ValueAnimator.INFINITE);
        homeFragment.particlesAnimator.setDuration(40L);
        homeFragment.particlesAnimator.setInterpolator(new LinearInterpolator());
        homeFragment.particlesAnimator.addListener(new ParticlesAnimationListener(this.homeFragment));
        homeFragment.particlesAnimator.start();
    }
}
