/*
 * Checked-change handler for the memory message setting. It writes the switch's new state straight
 * to SettingsPreferences, including changes made through setChecked.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.widget.CompoundButton;

import com.fw.basemodules.util.SettingsPreferences;

final class MemoryMessageCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	MemoryMessageCheckedListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton checkbox, final boolean isChecked) {

		SettingsPreferences.getInstance(activity).setMemoryMessageEnabled(isChecked);
	}
}
