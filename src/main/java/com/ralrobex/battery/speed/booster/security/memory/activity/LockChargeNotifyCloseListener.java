/*
 * Closes the lock-charge notify screen on click by finishing the activity, without changing any
 * setting.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class LockChargeNotifyCloseListener implements View.OnClickListener {
	
	final LockChargeNotifyActivity activity;
	
	LockChargeNotifyCloseListener(LockChargeNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        activity.finish();
	}
	
}
