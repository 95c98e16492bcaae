package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsManagerHideSheetListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerHideSheetListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * After the sheet call, the app list is reloaded with loadApps(false).
     */
    public final void onClick(View v) {
        this.activity.bottomSheet.a(null);
        this.activity.loadApps(false);
    }
}
