/*
 * Plain holder for the views of one backup row, with no constructor or methods; its fields stay
 * null until the code that builds the row assigns them.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppsBackupItemHolder {

	View itemView;
	ImageView iconView;
	TextView nameText;
	TextView sizeText;
	TextView dateText;
	ImageView installButton;
	ImageView deleteButton;
	ImageView moreButton;
	LinearLayout actionsLayout;
}
