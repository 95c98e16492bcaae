/*
 * On click, clears the search box and runs the filter again with an empty query.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class NotificationBlackListClearListener implements View.OnClickListener {
	
	final NotificationCleanerBlackListActivity activity;
	
	NotificationBlackListClearListener(NotificationCleanerBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchEdit.setText("");
		activity.filterApps("");
	}
	
}
