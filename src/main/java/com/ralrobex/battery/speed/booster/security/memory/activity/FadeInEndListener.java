/*
 * Chains two steps of the notification-clean screen's animation. When the animation it is attached
 * to ends, it calls the activity's fadeInAnimationLayout; start and repeat events are ignored.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.animation.Animation;

final class FadeInEndListener implements Animation.AnimationListener {

	final NotificationsCleanActivity activity;

	FadeInEndListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public final void onAnimationEnd(final Animation animation) {

		activity.fadeInAnimationLayout();
	}

}
