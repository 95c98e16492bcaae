/*
 * Settings row handler that opens the about screen: each click starts AboutUsActivity from the
 * settings activity held in the field.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	AboutUsClickListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}
}
