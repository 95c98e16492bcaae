package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;

/**
 * The handler passes a package name as appName, so openApp receives a package name.
 */
final class OpenAppClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final String appName;
    final OperationDialog dialog;

    OpenAppClickListener(AppsManagerActivity activity, String appName, OperationDialog operationDialog) {
        this.activity = activity;
        this.appName = appName;
        this.dialog = operationDialog;
    }

    public final void onClick(View v) {
        AppFileNameUtils.openApp(this.activity, this.appName);
        // The dialog is dismissed after the launch call, then the "appsmanager"/"open" event is
        // logged.
        this.dialog.dismiss();
        EventLogger.logEvent(this.activity, "appsmanager", "open");
    }
}
