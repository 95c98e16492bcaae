/*
 * Asks the rating helper to show its exit rating prompt when run, but only while the main activity
 * is not finishing.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.util.RatingAndUpdateHelper;

final class MainDelayedTaskRunnable implements Runnable {
	
	final MainActivity activity;
	
	MainDelayedTaskRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
        // This is skipped once the activity is finishing, so no prompt is opened over a closing
        // screen.
        if (!activity.isFinishing()) {
        	RatingAndUpdateHelper.create(activity).showRatingOnExit();
        }
    }
	
}
