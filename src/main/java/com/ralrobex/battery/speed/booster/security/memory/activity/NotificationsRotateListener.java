package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Drives the spinner and the label around the cleaning animation.
 */
final class NotificationsRotateListener implements Animator.AnimatorListener {

	final NotificationsCleanActivity activity;

	NotificationsRotateListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAnimationCancel(final Animator animation) {

	}

	@Override
	public final void onAnimationStart(final Animator animation) {

		// The spinner and the "cleaning" label appear together with the animation.
		activity.rotateImage.setVisibility(View.VISIBLE);
		activity.cleanedText.setText(R.string.cleaning);
		activity.cleanedText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(final Animator animation) {

	}

	/**
	 * Hides the spinner, stops the particles if they were started, and then draws the finish
	 * hook.
	 */
	@Override
	public final void onAnimationEnd(final Animator animation) {

		activity.rotateImage.setVisibility(View.INVISIBLE);
		// particleAnimator is null when the particles never started, so there is nothing to stop.
		if (activity.particleAnimator != null) {
			activity.particleAnimator.end();
			activity.particlesView.clearParticles();
			activity.particlesView.setVisibility(View.GONE);
		}
		// The rotation is cleared before showFinishHook, so the finish step starts from a still
		// image.
		activity.rotateImage.clearAnimation();
		activity.showFinishHook();
	}

}
