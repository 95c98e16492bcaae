/*
 * Row click handler for the quiet mode option: it flips the lock screen setting, stops AdTracker
 * when the result is off, and sets the checkbox to the new state.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.CheckBox;

import com.fw.basemodules.ad.tracker.AdTracker;
import com.fw.basemodules.util.LockScreenUtils;

final class QuietModeClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	final CheckBox checkBox;

	QuietModeClickListener(final SettingsActivity activity,
			final CheckBox checkBox) {

		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(final View view) {

		// The new state is the negation of the stored one, so the checkbox follows storage rather
		// than its own current check.
		final boolean isChecked = !LockScreenUtils
				.isLockScreenEnabled(activity);
		LockScreenUtils.setLockScreenEnabled(activity.getApplicationContext(),
				isChecked);
		if (!isChecked) {
			AdTracker
					.stop(activity.getApplicationContext());
		}
		checkBox.setChecked(isChecked);
	}
}
