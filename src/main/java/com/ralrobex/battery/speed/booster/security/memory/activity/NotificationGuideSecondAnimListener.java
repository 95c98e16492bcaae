/*
 * When the second guide animation ends, pops in the third message icon, sets the junk count to 3,
 * shows the go button and hides the first example notification.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

final class NotificationGuideSecondAnimListener implements Animator.AnimatorListener {
	
	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideSecondAnimListener(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// ignore
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.popIn(activity.msgIcon3);
        activity.updateJunkCount(3);
        activity.showGoButton();
        activity.exampleNtf1.setVisibility(View.INVISIBLE);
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
