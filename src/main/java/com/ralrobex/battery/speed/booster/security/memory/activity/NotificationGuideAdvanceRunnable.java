/*
 * Moves the notification guide forward by setting the junk count to 2 and popping in the second
 * message icon.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class NotificationGuideAdvanceRunnable implements Runnable {

	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideAdvanceRunnable(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateJunkCount(2);
        activity.popIn(activity.msgIcon2);
	}
	
}
