package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsBackupHistoryClickListener implements View.OnClickListener {
    final AppsBackupHistoryActivity activity;

    AppsBackupHistoryClickListener(AppsBackupHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the confirmation dialog; no action is taken until the user responds.
     */
    public final void onClick(View v) {
        this.activity.confirmDialog.show();
    }
}
