/*
 * Callback run through OnActionCallback.invoke. It sets the status text to the all-cleaned string,
 * then after 500 ms posts FinishRunnable, which opens the activity's result page.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.view.OnActionCallback;

final class CleanResultCallback implements OnActionCallback {

	final NotificationsCleanActivity activity;

	CleanResultCallback(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void invoke() {

		activity.cleanedText.setText(R.string.all_cleaned);
		activity.cleanedText.postDelayed(new FinishRunnable(this), 500L);
	}

}
