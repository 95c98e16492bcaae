/*
 * Delayed task posted by CleanResultCallback that opens the result page of the callback's activity
 * when it runs.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class FinishRunnable implements Runnable {

	final CleanResultCallback callback;

	FinishRunnable(final CleanResultCallback callback) {

		this.callback = callback;
	}

	@Override
	public final void run() {

		callback.activity.openResultPage();

	}
}
