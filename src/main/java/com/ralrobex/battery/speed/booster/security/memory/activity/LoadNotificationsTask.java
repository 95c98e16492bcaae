/*
 * Loads the intercepted notifications for the clean screen and switches the screen between its
 * progress, list and empty layouts. onPreExecute shows the progress layout. doInBackground queries
 * NotificationQueries and turns any exception into null. onPostExecute casts its result back to
 * the list, sets the activity's count, hides the progress layout and shows either the list or the
 * empty layout.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationInfo;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.List;

final class LoadNotificationsTask extends AsyncWorker {

	final NotificationsCleanActivity activity;

	LoadNotificationsTask(final NotificationsCleanActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final List<NotificationInfo> notifications = (List<NotificationInfo>) result;
		// notificationCount holds the number of rows still listed; the adapter and click listener
		// count it down as rows are removed.
		activity.notificationCount = notifications == null ? 0 : notifications.size();
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.notificationCount == 0) {
			activity.listLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			// The adapter's list is cleared before copying, so a reload replaces the rows instead
			// of appending to them; notifyDataSetChanged then rebinds every row.
			activity.adapter.notifications.clear();
			activity.adapter.notifications.addAll(notifications);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final Object doInBackground() {

		return queryNotifications();
	}

	@Override
	protected final void onPreExecute() {

		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	private List<NotificationInfo> queryNotifications() {

		List<NotificationInfo> notifications = null;
		try {
			notifications = NotificationQueries.queryNotifications(activity);
		} catch (final Exception exp) {
			// a failed query is shown as an empty list
		}
		return notifications;
	}

}
