/*
 * Keeps the activity's particles view in step with a nineoldandroids animator. The view becomes
 * visible when the animator starts and updateParticles runs on each repeat; end and cancel leave
 * the view as it is.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class ParticlesAnimatorListener implements Animator.AnimatorListener {

	final NotificationsCleanActivity activity;

	ParticlesAnimatorListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAnimationCancel(final Animator animation) {

	}

	@Override
	public final void onAnimationStart(final Animator animation) {

		activity.particlesView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(final Animator animation) {

		activity.particlesView.updateParticles();
	}

	@Override
	public final void onAnimationEnd(final Animator animation) {

	}

}
