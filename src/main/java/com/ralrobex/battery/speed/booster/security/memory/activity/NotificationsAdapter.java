/*
 * Backs the notification-clean list. LoadNotificationsTask fills notifications, onBindViewHolder
 * fills each row and attaches a NotificationClickListener for taps, and onItemDismiss handles a
 * removed row. Both removal paths open the notification through NotificationUtils, drop the row,
 * rebind the list and adjust the activity's notificationCount.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationAggregator;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationInfo;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter for the intercepted notifications. Removing a row keeps
 * activity.notificationCount in step with the list.
 */
public final class NotificationsAdapter extends
		RecyclerView.Adapter<NotificationViewHolder> implements b.a.a.a.a_2 {

	final NotificationsCleanActivity activity;

	List<NotificationInfo> notifications = new ArrayList<NotificationInfo>();

	public NotificationsAdapter(final NotificationsCleanActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onItemDismiss(final int position) {

		// Trace with notificationCount 3: the first two dismissals count down to 2 and then 1, and
		// the third sees 1 and opens the result page, leaving the count at 1.
		final NotificationInfo info = notifications.get(position);
		// The last argument is false here, while a tap handled by NotificationClickListener passes
		// true.
		NotificationUtils.openNotification(activity, info.packageName, info.id, info.notificationId,
				info.postTime, false);

		notifications.remove(position);
		notifyDataSetChanged();

		// When the last counted row goes, the activity finishes cleaning instead of counting down
		// to 0. The aggregated notification is cancelled too.
		if (activity.notificationCount == 1) {
			NotificationAggregator.cancelAggregatedNotification(activity);
			activity.openResultPage();
		} else {
			activity.notificationCount--;
		}
	}

	@Override
	public final void onBindViewHolder(final NotificationViewHolder viewHolder,
			final int position) {

		final NotificationInfo info = notifications.get(position);
		if (info == null) {
			return;
		}
		// Only the first row shows the blank spacer view.
		viewHolder.blankView.setVisibility(position == 0 ? View.VISIBLE
				: View.GONE);
		viewHolder.titleText.setText(info.title);
		viewHolder.subtitleText.setText(info.description);
		// hh is the 12-hour field with no AM/PM marker, so a notification posted at 14:05 shows as
		// 02:05.
		viewHolder.timeText.setText(new SimpleDateFormat("hh:mm")
				.format(new Date(info.postTime)));
		// The package name is kept as the icon's tag, so a recycled row already showing this app's
		// icon skips the Picasso load.
		if (viewHolder.appIcon.getTag() == null
				|| !viewHolder.appIcon.getTag().equals(info.packageName)) {
			final Picasso picasso = Picasso
					.with(activity.getApplication());
			picasso.load("pkg://" + info.packageName)
					.noFade()
					.into(viewHolder.appIcon, null);
			viewHolder.appIcon.setTag(info.packageName);
		}
		// The listener captures the position at bind time; notifyDataSetChanged after each removal
		// rebinds the rows with fresh positions.
		viewHolder.contentLayout
				.setOnClickListener(new NotificationClickListener(this,
						position, info));
	}

	@Override
	public final NotificationViewHolder onCreateViewHolder(
			final ViewGroup parent, final int viewType) {

		final View view = View.inflate(parent.getContext(),
				R.layout.notification_list_item, null);
		return new NotificationViewHolder(view);
	}

	@Override
	public final int getItemCount() {

		return notifications == null ? 0 : notifications.size();
	}
}
