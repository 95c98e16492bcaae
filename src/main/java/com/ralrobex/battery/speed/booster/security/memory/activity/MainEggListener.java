package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.fw.basemodules.helper.EggMenuListener;

/**
 * Egg callback. It logs a homepage event when triggered, keeps the egg shut while the update
 * dialog is on screen, and asks for a rating once the egg has closed again.
 */
final class MainEggListener implements EggMenuListener {
	
	final MainActivity activity;
	
	MainEggListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTriggered() {
        EventLogger.logEvent(activity, "homepage", "egg");
	}

	@Override
	public final boolean isBusy() {
		return activity.ratingAndUpdateHelper.updateDialog != null && activity.ratingAndUpdateHelper.updateDialog.isShowing();
	}

	@Override
	public final void reset() {
		activity.ratingAndUpdateHelper.showRatingDialog(false, 0L);
	}
	
}
