package com.ralrobex.battery.speed.booster.security.memory.activity;

final class AppsManagerBottomSheetListener implements com.flipboard.bottomsheet.m {
    final AppsManagerActivity activity;

    AppsManagerBottomSheetListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * A running backup gets the cancel dialog instead of a reload; otherwise the list reloads with
     * loadApps(false).
     */
    public final void a() {
        if (this.activity.backingUp) {
            this.activity.showCancelDialog();
        } else {
            this.activity.loadApps(false);
        }
    }
}
