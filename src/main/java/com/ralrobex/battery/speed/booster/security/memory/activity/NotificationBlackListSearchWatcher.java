/*
 * Shows the clear button only while the search box holds text, and makes it INVISIBLE otherwise so
 * its space is kept. After every edit it filters the list again with the box's full text.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NotificationBlackListSearchWatcher implements TextWatcher {
	
	final NotificationCleanerBlackListActivity activity;
	
	NotificationBlackListSearchWatcher(NotificationCleanerBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// ignore
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
        	activity.searchDeleteButton.setVisibility(View.VISIBLE);
        } else {
        	activity.searchDeleteButton.setVisibility(View.INVISIBLE);
        }
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.filterApps(activity.searchEdit.getText().toString());
	}
	
}
