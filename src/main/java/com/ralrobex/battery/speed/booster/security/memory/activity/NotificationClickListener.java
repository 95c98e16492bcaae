/*
 * Click handler bound to one row of the notifications list; it holds the position and the
 * NotificationInfo captured for that row.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationInfo;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;

/**
 * Opens a tapped notification, removes its row and counts notificationCount down.
 */
final class NotificationClickListener implements View.OnClickListener {

	final NotificationsAdapter adapter;
	final int position;
	final NotificationInfo info;

	NotificationClickListener(final NotificationsAdapter adapter,
			final int position, final NotificationInfo info) {

		this.adapter = adapter;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onClick(final View v) {

		// The position is fixed at construction, so it is checked against the current list size.
		// If a 2-row list has since shrunk to 1 row, position 1 fails the check and the tap does
		// nothing.
		if (position <= adapter.notifications.size() - 1) {
			NotificationUtils.openNotification(adapter.activity, info.packageName,
					info.id, info.notificationId, info.postTime, true);
			adapter.notifications.remove(position);
			// Unlike a swipe in NotificationsAdapter, this path counts down all the way to 0 on
			// the last row.
			adapter.activity.notificationCount--;
			adapter.notifyDataSetChanged();
			StatsLogger.logEventWithValue(adapter.activity,
					"open_intercepted_notification", info.packageName);
			if (adapter.activity.notificationCount == 0) {
				// This path ends with finish(), not openResultPage().
				adapter.activity.finish();
			}
		}
	}
}
