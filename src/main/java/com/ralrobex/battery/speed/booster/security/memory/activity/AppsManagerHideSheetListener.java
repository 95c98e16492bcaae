package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsManagerHideSheetListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerHideSheetListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * After the sheet is dismissed, the app list is reloaded with loadApps(false).
     */
    public final void onClick(View v) {
        this.activity.bottomSheet.dismissSheet();
        this.activity.loadApps(false);
    }
}
