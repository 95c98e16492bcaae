/*
 * Tap handler for one row of the apps manager list. The adapter creates a new instance on every
 * bind, capturing that row's cursor values. A tap passes the app's name, version, size, APK path,
 * package and type to the activity's toggleAppSelection.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppItemClickListener implements View.OnClickListener {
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
     * appSize comes from the numeric APP_SIZE_VALUE column, not the formatted size text shown in
     * the row.
     */
    AppItemClickListener(AppsManagerCursorAdapter adapter, int position, String appName, String appVersion, String shortFileName, long appSize, String apkPath, String packageName, int appType) {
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

    /**
     * Uses the same call as AppItemOptionClickListener, so a tap on the row and one on the option
     * area behave alike in select mode.
     */
    public final void onClick(View v) {
        this.adapter.activity.toggleAppSelection(this.appName, this.appVersion, this.appSize, this.apkPath, this.packageName, this.appType);
    }
}
