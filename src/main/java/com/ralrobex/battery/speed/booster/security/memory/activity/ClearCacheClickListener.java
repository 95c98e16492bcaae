/*
 * Settings row handler that clears the app cache through AppUtils.clearCache on each click,
 * passing the application context rather than the activity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class ClearCacheClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	ClearCacheClickListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		AppUtils.clearCache(activity.getApplicationContext());
	}
}
