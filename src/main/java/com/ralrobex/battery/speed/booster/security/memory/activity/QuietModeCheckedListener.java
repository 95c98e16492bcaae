/*
 * Checked-change handler for the quiet mode option. It stores the new state as the lock screen
 * setting and, only when the option is turned off, also calls AdTracker.stop with the application
 * context.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.widget.CompoundButton;

import com.fw.basemodules.ad.tracker.AdTracker;
import com.fw.basemodules.util.LockScreenUtils;

final class QuietModeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	QuietModeCheckedListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

		LockScreenUtils.setLockScreenEnabled(activity.getApplicationContext(), isChecked);
		if (!isChecked) {
			AdTracker
					.stop(activity.getApplicationContext());
		}
	}
}
