/*
 * Applies the master quiet-notifications switch. It saves the setting and shows or hides the
 * content layout with a matching status text. Turning the switch off also cancels the aggregated
 * notification and deletes all stored notifications.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationAggregator;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationQueries;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;

final class NotificationBlackListSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	final NotificationCleanerBlackListActivity activity;

	NotificationBlackListSwitchListener(NotificationCleanerBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		NotificationUtils.setQuietNotificationsEnabled(activity, checked);
		activity.contentLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        activity.statusText.setText(checked ? R.string.notification_switch_status_on
                : R.string.notification_switch_status_off);
        // Turning the switch off discards the collected notifications, and turning it back on does
        // not bring them back.
        if (!checked) {
        	NotificationAggregator.cancelAggregatedNotification(activity);
        	NotificationQueries.deleteAllNotifications(activity);
        }
	}
	
}
