/*
 * Clean button handler for the notification-clean screen that wipes every intercepted notification
 * at once and then refreshes the aggregated status notification.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationAggregator;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationMonitorService;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;

final class CleanButtonClickListener implements View.OnClickListener {

	final NotificationsCleanActivity activity;

	CleanButtonClickListener(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		// Runs only while cleanDone is false; once the activity sets it, further taps are ignored.
		if (!activity.cleanDone) {
			activity.slideOutNotifications();
			activity.clearAdapterData();
			// The same is done in NotificationsAdapter when the last row is removed.
			NotificationAggregator.cancelAggregatedNotification(activity);
			// notificationMap is a static field that may be null, so it is cleared only if it
			// exists.
			if (NotificationMonitorService.notificationMap != null) {
				NotificationMonitorService.notificationMap.clear();
			}
			NotificationQueries.deleteAllNotifications(activity);
			// The steps run in a fixed order: cancel the aggregated notification, clear the
			// in-memory map and the stored rows, then show the aggregated notification again.
			NotificationAggregator.showAggregatedNotification(activity);
		}
	}
}
