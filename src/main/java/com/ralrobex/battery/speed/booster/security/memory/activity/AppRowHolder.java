package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached children of one list row, stored in the row's tag by AppListAdapter.newView.
 */
final class AppRowHolder {
        ImageView lockButton;
        CheckBox checkBox;
        LinearLayout optionLayout;
        ImageView icon;
        TextView appName;
        View divider;
    }
