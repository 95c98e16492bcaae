/*
 * Packs one app row's details into a click listener for the option area. A click passes them to
 * the activity's toggleAppSelection, the same toggle as a tap on the row.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Click listener for the option area in select mode. It toggles the app exactly as a tap on the
 * row does.
 */
final class AppItemOptionClickListener implements View.OnClickListener {
    final AppsManagerCursorAdapter adapter;
    final String appName;
    final String appVersion;
    final String shortFileName;
    final String apkPath;
    final long appSize;
    final int appType;
    final String packageName;
    final int position;

    /**
     * The parameter order differs from the field order: position comes second, and appSize comes
     * before apkPath. Callers must follow this parameter list.
     */
    AppItemOptionClickListener(AppsManagerCursorAdapter adapter, int position, String appName, String appVersion, String shortFileName, long appSize, String apkPath, String packageName, int appType) {
        this.adapter = adapter;
        this.position = position;
        this.appName = appName;
        this.appVersion = appVersion;
        this.shortFileName = shortFileName;
        this.appSize = appSize;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.appType = appType;
    }

    public final void onClick(View v) {
        // The values were fixed when the listener was built, so the click acts on the row as it
        // was bound.
        this.adapter.activity.toggleAppSelection(this.appName, this.appVersion, this.appSize, this.apkPath, this.packageName, this.appType);
    }
}
