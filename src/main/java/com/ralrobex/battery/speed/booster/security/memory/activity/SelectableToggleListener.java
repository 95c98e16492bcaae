package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

/**
 * Toggles the display mode from the image's selected state.
 */
final class SelectableToggleListener implements View.OnClickListener {

	final SettingsActivity activity;
	final ImageView imageView;

	SelectableToggleListener(final SettingsActivity activity,
			final ImageView imageView) {

		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(final View v) {

		final boolean selected = !imageView.isSelected();
		// A selected image always pairs with mode 0, and an unselected one with mode 1;
		// CpuTempUnitItemListener keeps the same pairing.
		if (selected) {
			AppUtils.setTemperatureUnit(activity, 0);
		} else {
			AppUtils.setTemperatureUnit(activity, 1);
		}
		imageView.setSelected(selected);
	}
}
