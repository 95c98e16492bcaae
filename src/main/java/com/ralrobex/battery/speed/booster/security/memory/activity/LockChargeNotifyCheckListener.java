/*
 * Each click flips the activity's checked flag and swaps the checkbox image to match, so the image
 * and the flag stay in step.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class LockChargeNotifyCheckListener implements View.OnClickListener {
	
	final LockChargeNotifyActivity activity;
	
	LockChargeNotifyCheckListener(LockChargeNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// LockChargeNotifyEnableListener reads this flag to decide whether to enable the lock
		// screen.
		activity.checked = !activity.checked;
		activity.checkBox.setImageResource(activity.checked ? R.drawable.ic_charge_guide_checkbox_selected : R.drawable.ic_charge_guide_checkbox_normal);
	}
	
}
