package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationInfo;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;
import com.fw.basemodules.util.BaseTask;

import java.util.List;

/**
 * Loads the intercepted notifications in the background and fills the list.
 */
final class LoadNotificationsTask extends BaseTask {

	final NotificationsCleanActivity activity;

	LoadNotificationsTask(final NotificationsCleanActivity activity) {

		super();
		this.activity = activity;
	}

	@Override
	protected final void onResult(final Object result) {

		// A null result means the query failed, and it is treated exactly like zero notifications.
		final List<NotificationInfo> notifications = (List<NotificationInfo>) result;
		// fromSource holds the number of rows still listed; the adapter and click listener count
		// it down as rows are removed.
		activity.fromSource = notifications == null ? 0 : notifications.size();
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.fromSource == 0) {
			activity.listLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			final NotificationsAdapter notificationsAdapter = activity.adapter;
			// The list is replaced rather than appended to, so reloading never duplicates rows.
			notificationsAdapter.notifications.clear();
			notificationsAdapter.notifications.addAll(notifications);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected final Object doWork() {

		return queryNotifications();
	}

	@Override
	protected final void onStart() {

		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null, not an empty list, when the query throws.
	 */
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
