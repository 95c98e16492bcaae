/*
 * Drives the next step of the notification cleaner guide once its opening animation ends. It pops
 * in the first message icon, shows the real title in place of the default one, hides the third
 * example notification and sets the junk count to 1.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

final class NotificationGuideOpeningAnimListener implements Animator.AnimatorListener {

	final NotificationCleanerGuideActivity activity;

	NotificationGuideOpeningAnimListener(final NotificationCleanerGuideActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(final Animator animation) {

		activity.popIn(activity.msgIcon1);
		activity.msgTitle.setVisibility(View.VISIBLE);
		activity.msgTitleDefault.setVisibility(View.GONE);
		activity.exampleNtf3.setVisibility(View.INVISIBLE);
		activity.updateJunkCount(1);
	}

	@Override
	public final void onAnimationCancel(final Animator animation) {

	}

	@Override
	public final void onAnimationRepeat(final Animator animation) {

	}

	@Override
	public final void onAnimationStart(final Animator animation) {

	}
}
