/*
 * Handles a change to a row switch. Only changes made by a user press are saved through
 * updateNotificationSwitch, and switching a package on also logs a stats event with its package
 * name.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.widget.CompoundButton;

import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;

final class NotificationBlackListCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final NotificationBlackListAdapter adapter;
	final String packageName;
	final Context context;
	
	NotificationBlackListCheckListener(NotificationBlackListAdapter adapter, String packageName, Context context) {
		this.adapter = adapter;
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed filters out the programmatic setChecked calls from bindView, including calls
		// that reach a stale listener on a recycled row.
		if (buttonView.isPressed()) {
			NotificationBlackListAdapter.updateNotificationSwitch(adapter, packageName, isChecked);
            if (isChecked) {
            	StatsLogger.logEventWithValue(context, "not_intercept_notification", packageName);
            }
		}
	}
	
}
