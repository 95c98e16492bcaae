/*
 * Listens to an entry animation on the notification-clean screen. It makes the activity's
 * animation layout visible when the animation starts and hands over to the activity's rotation
 * once the animation ends.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.view.animation.Animation;

final class AnimationLayoutListener implements Animation.AnimationListener {

	final NotificationsCleanActivity activity;

	AnimationLayoutListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {

		activity.startRotation();

	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public final void onAnimationStart(final Animation animation) {

		activity.animationLayout.setVisibility(View.VISIBLE);
	}

}
