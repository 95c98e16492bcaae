package com.ralrobex.battery.speed.booster.security.memory.activity;

final class NotificationGuideRestartRunnable implements Runnable {
	
	final NotificationCleanerGuideActivity activity;
	
	NotificationGuideRestartRunnable(NotificationCleanerGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// resetGuide must run before showGuide, so the replay does not start from leftover state.
		activity.resetGuide();
        activity.showGuide();
	}
	
}
