/*
 * Dismiss listener for the apps manager bottom sheet. If a backup is still running it shows the
 * cancel dialog; otherwise it reloads the app list through loadApps(false).
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;

final class AppsManagerBottomSheetListener implements OnSheetDismissedListener {
    final AppsManagerActivity activity;

    AppsManagerBottomSheetListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    public final void onDismissed(BottomSheetLayout bottomSheetLayout) {
        if (this.activity.backingUp) {
            this.activity.showCancelDialog();
        } else {
            this.activity.loadApps(false);
        }
    }
}
