/*
 * Row click handler for the shortcut notification option. It does what ShortcutCheckedListener
 * does for a new state, but works out that state itself and then updates the checkbox.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.CheckBox;

import com.ralrobex.battery.speed.booster.security.memory.receiver.ShortcutNotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.TorchController;

final class ShortcutClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	final CheckBox checkBox;

	ShortcutClickListener(final SettingsActivity activity,
			final CheckBox checkBox) {

		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(final View view) {

		// The new state is the negation of the stored flag: a stored true gives false, which
		// cancels the notification, stores false and unchecks the box.
		final boolean isChecked = !AppUtils.isShortcutNotificationEnabled(activity);
		final TorchController controller = TorchController
				.getInstance(activity);
		if (isChecked) {
			ShortcutNotificationHelper.showShortcutNotification(activity,
					controller.isTorchOn());
		} else {
			ShortcutNotificationHelper.cancelShortcutNotification(activity);
		}
		AppUtils.setShortcutNotificationEnabled(activity, isChecked);
		checkBox.setChecked(isChecked);
	}
}
