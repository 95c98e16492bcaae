package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.view.View;

/**
 * Shows particlesView and advances the particles with updateParticles; BoostAnimationListener
 * hides and clears them.
 */
final class ParticlesAnimationListener implements com.e.a.b_2 {
    final HomeFragment homeFragment;

    ParticlesAnimationListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public final void a() {
    }

    public final void a(com.e.a.a_2 animator) {
        this.homeFragment.particlesView.setVisibility(View.VISIBLE);
    }

    public final void b() {
        this.homeFragment.particlesView.updateParticles();
    }

    public final void b(com.e.a.a_2 animator) {
    }
}
