package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsManagerHideSheetListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerHideSheetListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the sheet; its dismissed listener then reloads the app list.
     */
    public final void onClick(View v) {
        this.activity.bottomSheet.dismissSheet();
    }
}
