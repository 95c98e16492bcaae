/*
 * Click handler in the apps manager bottom sheet. While a backup is running it only offers to
 * cancel; otherwise it opens the backup history screen and dismisses the sheet.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.view.View;

final class AppsManagerBackupClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    AppsManagerBackupClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.backingUp) {
            this.activity.showCancelDialog();
            return;
        }
        this.activity.startActivity(new Intent(this.activity, AppsBackupHistoryActivity.class));
        this.activity.bottomSheet.dismissSheet();
    }
}
