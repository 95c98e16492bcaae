/*
 * Hides the guide overlay when run, so the overlay can be hidden later by posting this runnable.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class NotificationGuideStopRunnable implements Runnable {
	
	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideStopRunnable(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.guideOverlay.hide();
	}
	
}
