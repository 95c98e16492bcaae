package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Drives the spinner and the label around the cleaning animation.
 */
final class CleanAnimatorListener implements com.e.a.b_2 {

	final NotificationsCleanActivity activity;

	CleanAnimatorListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void a() {

	}

	@Override
	public final void a(final com.e.a.a_2 animation) {

		// The spinner and the "cleaning" label appear together with the animation.
		activity.rotateImage.setVisibility(View.VISIBLE);
		activity.cleanedText.setText(R.string.cleaning);
		activity.cleanedText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void b() {

	}

	/**
	 * Hides the spinner, stops the particles if they were started, and then hands over to
	 * onCleanFinished.
	 */
	@Override
	public final void b(final com.e.a.a_2 animation) {

		activity.rotateImage.setVisibility(View.INVISIBLE);
		// particleAnimator is null when the particles never started, so there is nothing to stop.
		if (activity.particleAnimator != null) {
			activity.particleAnimator.c();
			activity.particlesView.stop();
			activity.particlesView.setVisibility(View.GONE);
		}
		// The rotation is cleared before onCleanFinished, so the finish step starts from a still
		// image.
		activity.rotateImage.clearAnimation();
		activity.onCleanFinished();
	}

}
