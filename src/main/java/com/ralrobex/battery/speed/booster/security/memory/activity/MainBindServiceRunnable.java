/*
 * Binds the main activity to CleanerService when run, using BIND_AUTO_CREATE so the service is
 * created if needed. The binder then reaches the activity's serviceConnection.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;

final class MainBindServiceRunnable implements Runnable {
	
	final MainActivity activity;
	
	MainBindServiceRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.bindService(new Intent(activity, CleanerService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
}
