/*
 * Runs the search when Enter is pressed in the search box: it filters with the box's current text
 * and hides the keyboard.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class NotificationBlackListKeyListener implements View.OnKeyListener {
	
	final NotificationCleanerBlackListActivity activity;
	
	NotificationBlackListKeyListener(NotificationCleanerBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
        // Only ACTION_DOWN is matched, so one Enter press filters once, and the matching key-up is
        // not consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
        		(keyCode == KeyEvent.KEYCODE_ENTER)){
        	if (activity.searchEdit != null) {
                String query = activity.searchEdit.getText().toString();
        		activity.filterApps(query);
        		AppUtils.hideKeyboard(activity);
        	}
        	// Enter-down is reported as handled even when searchEdit is null, so the default Enter
        	// action never runs.
        	handled = true;
        }
        return handled;
	}
	
}
