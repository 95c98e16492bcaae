/*
 * Posted step of the notification cleaner guide that sets the junk count to 3 and pops in the
 * third message icon.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class NotificationGuideThirdStepRunnable implements Runnable {

	final NotificationCleanerGuideActivity activity;

	NotificationGuideThirdStepRunnable(final NotificationCleanerGuideActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void run() {

		activity.updateJunkCount(3);
		activity.popIn(activity.msgIcon3);
	}
}
