/*
 * Tapping the open item launches the app through AppFileNameUtils.openApp, closes the operation
 * dialog the item belongs to, and records an "appsmanager"/"open" event.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;

/**
 * Open item of a row's operation dialog: launches the app by its package name.
 */
final class OpenAppClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final String packageName;
    /**
     * The dialog that owns this item; it is dismissed right after the launch call.
     */
    final OperationDialog dialog;

    OpenAppClickListener(AppsManagerActivity activity, String packageName, OperationDialog operationDialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = operationDialog;
    }

    public final void onClick(View v) {
        AppFileNameUtils.openApp(this.activity, this.packageName);
        this.dialog.dismiss();
        EventLogger.logEvent(this.activity, "appsmanager", "open");
    }
}
