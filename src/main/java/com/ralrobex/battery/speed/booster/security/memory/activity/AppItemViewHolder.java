/*
 * Caches the child views of one inflated list row. newView stores it as the row's tag, so bindView
 * can reuse the views without repeated lookups.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppItemViewHolder {
    ImageView backedLogo;
    ImageView checkBox;
    View divider;
    ImageView iconView;
    LinearLayout optionLayout;
    ImageView moreView;
    TextView nameView;
    TextView sizeView;
    TextView versionView;

    AppItemViewHolder() {
    }
}
