/*
 * Checked-change handler for the shortcut notification option. Turning it on shows the shortcut
 * notification with the torch's current state from the TorchController instance, and turning it
 * off cancels it. In both cases the new state is then stored through AppUtils.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.widget.CompoundButton;

import com.ralrobex.battery.speed.booster.security.memory.receiver.ShortcutNotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.TorchController;

final class ShortcutCheckedListener implements
		CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	ShortcutCheckedListener(final SettingsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {

		final TorchController controller = TorchController
				.getInstance(activity);
		if (isChecked) {
			ShortcutNotificationHelper.showShortcutNotification(activity,
					controller.isTorchOn());
		} else {
			ShortcutNotificationHelper.cancelShortcutNotification(activity);
		}
		AppUtils.setShortcutNotificationEnabled(activity, isChecked);
	}

}
