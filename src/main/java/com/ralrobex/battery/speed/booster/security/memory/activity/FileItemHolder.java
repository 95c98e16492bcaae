/*
 * Caches the subviews of one file row so that binding code can reuse them without looking them up
 * again.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileItemHolder {
	TextView titleView;
	TextView sizeView;
	ImageView iconView;
	CheckBox checkBox;
	LinearLayout optionLayout;
	View divider;
	View itemView;
}
