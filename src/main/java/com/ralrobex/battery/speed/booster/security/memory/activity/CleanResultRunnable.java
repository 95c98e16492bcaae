package com.ralrobex.battery.speed.booster.security.memory.activity;

/**
 * Posted task that starts the particles around the spinner.
 */
final class CleanResultRunnable implements Runnable {

	final NotificationsCleanActivity activity;

	CleanResultRunnable(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void run() {

		activity.startParticles();
	}

}
