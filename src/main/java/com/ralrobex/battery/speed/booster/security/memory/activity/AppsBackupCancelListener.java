package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsBackupCancelListener implements View.OnClickListener {
    final AppsBackupHistoryActivity activity;

    AppsBackupCancelListener(AppsBackupHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The cancel button of the confirmation dialog: closes it without deleting anything.
     */
    public final void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
