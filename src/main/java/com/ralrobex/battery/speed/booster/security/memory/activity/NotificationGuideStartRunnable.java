/*
 * Shows the guide overlay when run, so the overlay can be shown later by posting this runnable.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class NotificationGuideStartRunnable implements Runnable {
	
	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideStartRunnable(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.guideOverlay.show();
	}
	
}
