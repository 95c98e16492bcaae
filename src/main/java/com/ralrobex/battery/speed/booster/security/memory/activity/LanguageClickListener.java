/*
 * Settings row handler that starts LanguageSettingsActivity from the settings activity on every
 * click, leaving the settings screen on the back stack.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class LanguageClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	LanguageClickListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		activity.startActivity(new Intent(activity, LanguageSettingsActivity.class));
	}
}
