package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final AppsBackupHistoryActivity activity;
    final int action;
    final String firstArg;
    final String secondArg;

    ButtonClickListener(AppsBackupHistoryActivity appsBackupHistoryActivity, int i, String str, String str2) {
        this.activity = appsBackupHistoryActivity;
        this.action = i;
        this.firstArg = str;
        this.secondArg = str2;
    }

    @Override
    public final void onClick(View view) {
        // Action 1 takes no arguments, and action 2 passes both strings. Any other value only
        // dismisses the dialog.
        switch (this.action) {
            case 1:
                AppsBackupHistoryActivity.startBackgroundTask(this.activity);
                break;
            case 2:
                AppsBackupHistoryActivity.deleteBackupRecord(this.activity, this.firstArg, this.secondArg);
                break;
        }
        // Runs after the action for every value of action, including unknown ones.
        this.activity.confirmDialog.dismiss();
    }
}
