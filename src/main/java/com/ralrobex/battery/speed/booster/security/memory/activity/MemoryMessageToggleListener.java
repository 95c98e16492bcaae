/*
 * Row click handler for the memory message setting: it flips the stored value, saves it and sets
 * the switch to match.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.fw.basemodules.util.SettingsPreferences;

final class MemoryMessageToggleListener implements View.OnClickListener {

	final SettingsActivity activity;
	final SwitchCompat switchView;

	MemoryMessageToggleListener(final SettingsActivity activity, final SwitchCompat switchView) {

		this.activity = activity;
		this.switchView = switchView;
	}

	@Override
	public final void onClick(final View view) {

		// The current value is read under MEMORY_MESSAGE_SETTING with true as the default, so an
		// unset preference turns into false on the first tap.
		final boolean enabled = !SettingsPreferences.getInstance(activity.getApplicationContext()).getBoolean("MEMORY_MESSAGE_SETTING", true);
		SettingsPreferences.getInstance(activity).setMemoryMessageEnabled(enabled);
		switchView.setChecked(enabled);
	}
}
