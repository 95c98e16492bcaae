/*
 * Queries all apps with an empty filter and, in the background step, fills the activity's cache
 * with each package's let-through state. It then gives the cursor to the adapter, creating the
 * adapter on the first load and swapping its cursor on later ones. Before loading, onPreExecute
 * shows the progress view and the search and switch areas, and clears the search text.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class NotificationBlackListLoadTask extends AsyncWorker {
	
	final NotificationCleanerBlackListActivity activity;
	
	NotificationBlackListLoadTask(NotificationCleanerBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Cursor apps = (Cursor) result;
        if (activity.adapter == null) {
        	activity.adapter = new NotificationBlackListAdapter(activity, activity, apps);
        } else {
        	// changeCursor closes the cursor the adapter held before.
        	activity.adapter.changeCursor(apps);
        }
        activity.listView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.progressLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground() {
		Cursor cursor = activity.queryApps("");
		if (cursor != null) {
			// The loop leaves the cursor past its last row; CursorAdapter moves to each position
			// itself when binding, so no rewind is needed.
			cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String appPackage = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
                int intercepted = cursor.getInt(cursor.getColumnIndexOrThrow("APP_IS_INTERCEPT_NOTIFICATION"));
                // A stored intercept value of 1 maps to FALSE (blocked), and any other value maps
                // to TRUE.
                activity.cache.put(appPackage, intercepted == 1 ? Boolean.FALSE : Boolean.TRUE);
                cursor.moveToNext();
            }
		}
		return cursor;
	}

	@Override
	protected final void onPreExecute() {
		activity.searchBoxLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.switchLayout.setVisibility(View.VISIBLE);
        activity.searchEdit.setText("");
	}
	
}
