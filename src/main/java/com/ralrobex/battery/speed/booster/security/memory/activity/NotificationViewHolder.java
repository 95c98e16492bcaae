/*
 * Holds the views of one notification row. It switches the row's content background between
 * corners_bg_p and notification_item_bg as the item is selected and cleared.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class NotificationViewHolder extends RecyclerView.ViewHolder implements
		b.a.a.a.b_2 {

	View blankView;
	View contentLayout;
	TextView titleText;
	TextView subtitleText;
	TextView timeText;
	ImageView appIcon;

	public NotificationViewHolder(final View itemView) {

		// Each child view is looked up once here by id, so binding only sets content; an id the
		// inflated layout lacks leaves its field null.
		super(itemView);
		blankView = itemView.findViewById(R.id.blank_view);
		contentLayout = itemView.findViewById(R.id.content_layout);
		titleText = (TextView) itemView.findViewById(R.id.title);
		subtitleText = (TextView) itemView.findViewById(R.id.subtitle);
		timeText = (TextView) itemView.findViewById(R.id.time);
		appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
	}

	/**
	 * onItemSelected() and onItemClear() switch contentLayout between two backgrounds. Each sets the drawable outright,
	 * so repeated calls leave the same result.
	 */
	@Override
	public final void onItemSelected() {

		contentLayout.setBackgroundResource(R.drawable.corners_bg_p);
	}

	@Override
	public final void onItemClear() {

		contentLayout.setBackgroundResource(R.drawable.notification_item_bg);
	}

}
