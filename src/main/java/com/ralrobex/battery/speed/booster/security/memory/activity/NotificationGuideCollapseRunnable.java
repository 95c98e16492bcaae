package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Posted once the example notifications have collapsed: shows the first collected message.
 */
final class NotificationGuideCollapseRunnable implements Runnable {

	final NotificationCleanerGuideActivity activity;

	NotificationGuideCollapseRunnable(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showFirstMessage();
	}

}
