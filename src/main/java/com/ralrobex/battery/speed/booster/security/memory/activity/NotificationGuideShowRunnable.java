/*
 * Calls the guide activity's showGuide when run, without resetting the guide's state first.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class NotificationGuideShowRunnable implements Runnable {
	
	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideShowRunnable(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showGuide();
	}
	
}
