/*
 * Bound to one icon view, this listener acts only in the start callback, making the view visible
 * as its scale animation begins. The other callbacks do nothing.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Makes a collected icon visible as its pop-in scale starts.
 */
final class NotificationGuidePopInListener implements Animator.AnimatorListener {

	final NotificationCleanerGuideActivity activity;
	final View view;

	NotificationGuidePopInListener(NotificationCleanerGuideActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// Showing the view at the start rather than at the end lets the whole scale-up be seen.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// ignore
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
