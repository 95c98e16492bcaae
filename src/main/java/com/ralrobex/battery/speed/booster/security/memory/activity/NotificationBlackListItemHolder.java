/*
 * Holds a blacklist row's name, switch, divider and icon views; the adapter stores it as the row's
 * tag.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NotificationBlackListItemHolder {
	TextView nameView;
	SwitchCompat switchView;
	View divider;
	ImageView iconView;
}
