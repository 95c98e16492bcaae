package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Posted task that shows the clean result on the activity.
 */
final class CleanResultRunnable implements Runnable {

	final NotificationsCleanActivity activity;

	CleanResultRunnable(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void run() {

		activity.showCleanResult();
	}

}
