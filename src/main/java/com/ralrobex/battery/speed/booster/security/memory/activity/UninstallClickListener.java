/*
 * Uninstall item of an apps manager operation dialog. When the app type is 1, it calls
 * AppFileNameUtils.uninstallApp for the package, closes the dialog, and logs an
 * "appsmanager"/"uninstall" event.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;

final class UninstallClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final int actionType;
    final OperationDialog dialog;
    final String packageName;

    UninstallClickListener(AppsManagerActivity activity, int actionType, String packageName, OperationDialog operationDialog) {
        this.activity = activity;
        this.actionType = actionType;
        this.packageName = packageName;
        this.dialog = operationDialog;
    }

    public final void onClick(View v) {
        // Any other type makes the tap do nothing and leaves the dialog open; the handler dims
        // this item for those apps.
        if (this.actionType == 1) {
            AppFileNameUtils.uninstallApp(this.activity, this.packageName);
            this.dialog.dismiss();
            EventLogger.logEvent(this.activity, "appsmanager", "uninstall");
        }
    }
}
