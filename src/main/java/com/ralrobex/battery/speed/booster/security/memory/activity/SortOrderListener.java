package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.ralrobex.battery.speed.booster.security.memory.view.OnSortSelectedListener;

/**
 * Applies the order chosen in the sort popup to the apps manager list.
 */
final class SortOrderListener implements OnSortSelectedListener {
    final AppsManagerActivity activity;

    SortOrderListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSortSelected(int sortIndex) {
        this.activity.pageState = sortIndex;
        this.activity.buildSortOrder(sortIndex);
        this.activity.refreshCursor();
    }
}
