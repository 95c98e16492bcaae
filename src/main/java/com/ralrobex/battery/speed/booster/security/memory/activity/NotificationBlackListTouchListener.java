package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

/**
 * Hides the soft keyboard on any touch of the view this listener is attached to. It returns false
 * so the touch still goes on to the view's own handling.
 */
final class NotificationBlackListTouchListener implements View.OnTouchListener {
	
	final NotificationCleanerBlackListActivity activity;
	
	NotificationBlackListTouchListener(NotificationCleanerBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AppUtils.hideKeyboard(activity);
		return false;
	}
	
}
