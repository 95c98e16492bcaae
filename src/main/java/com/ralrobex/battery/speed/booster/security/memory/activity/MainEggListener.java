package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.fw.basemodules.util.EggCallback;

/**
 * Egg callback. It logs a homepage event when triggered and defers to the task manager for busy
 * state and reset.
 */
final class MainEggListener implements EggCallback {
	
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
		return activity.taskManager.isRunning();
	}

	@Override
	public final void reset() {
		activity.taskManager.refresh(false, 0L);
	}
	
}
