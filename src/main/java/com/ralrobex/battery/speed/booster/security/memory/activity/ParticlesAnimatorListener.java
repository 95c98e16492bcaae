package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Keeps the particle view visible and redrawn while its animator runs.
 */
final class ParticlesAnimatorListener implements com.e.a.b_2 {

	final NotificationsCleanActivity activity;

	ParticlesAnimatorListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void a() {

	}

	@Override
	public final void a(final com.e.a.a_2 animation) {

		activity.particlesView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void b() {

		// Called repeatedly, so the particles are redrawn on each call.
		activity.particlesView.refresh();
	}

	@Override
	public final void b(final com.e.a.a_2 animation) {

	}

}
