/*
 * When the first guide animation ends, pops in the second message icon, sets the junk count to 2
 * and hides the second example notification.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

final class NotificationGuideFirstAnimListener implements Animator.AnimatorListener {
	
	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideFirstAnimListener(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// ignore
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.popIn(activity.msgIcon2);
        activity.updateJunkCount(2);
        activity.exampleNtf2.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		// ignore
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		// ignore
	}
	
}
