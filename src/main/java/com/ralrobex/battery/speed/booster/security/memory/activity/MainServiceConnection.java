/*
 * Stores the CleanerService instance taken from the binder in the activity when the bind
 * completes, and clears it when the service disconnects. On connect, it also starts a scan if
 * AppUtils reports that one is due.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralrobex.battery.speed.booster.security.memory.service.CleanerBinder;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class MainServiceConnection implements ServiceConnection {
	
	final MainActivity activity;
	
	MainServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// The cast expects the binder from the CleanerService bind to be a CleanerBinder.
		activity.cleanerService = ((CleanerBinder) service).service;
		if (AppUtils.isScanDue(activity)) activity.cleanerService.startScan();
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// After this the field is null, so callers must check cleanerService before using it.
		activity.cleanerService = null;
	}
	
}
