/*
 * Toggles the stored temperature unit between 0 and 1 on each click and mirrors the new value in
 * an image's selected state.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class CpuTempUnitItemListener implements View.OnClickListener {

	final SettingsActivity activity;
	final ImageView imageView;

	CpuTempUnitItemListener(final SettingsActivity activity, final ImageView imageView) {

		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(final View v) {

		// Any nonzero stored unit counts as set. Unit 1 becomes 0 and the image is selected; unit
		// 0 becomes 1 and the image is cleared.
		final boolean selected = AppUtils.getTemperatureUnit(activity) != 0;
		if (selected) {
			AppUtils.setTemperatureUnit(activity, 0);
		} else {
			AppUtils.setTemperatureUnit(activity, 1);
		}
		imageView.setSelected(selected);
	}
}
