/*
 * Click handler for a row's option area outside select mode: it makes the tapped app the only
 * entry in the activity's selection, without entering select mode or touching selectedSize.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.bean.AppBean;

final class AppItemSelectClickListener implements View.OnClickListener {
    final AppsManagerCursorAdapter adapter;
    final String appName;
    final String appVersion;
    final String apkPath;
    final long appSize;
    final int appType;
    final String packageName;
    final String shortFileName;

    AppItemSelectClickListener(AppsManagerCursorAdapter adapter, String appName, String appVersion, String shortFileName, long appSize, String apkPath, String packageName, int appType) {
        this.adapter = adapter;
        this.appName = appName;
        this.appVersion = appVersion;
        this.shortFileName = shortFileName;
        this.appSize = appSize;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.appType = appType;
    }

    public final void onClick(View v) {
        AppBean appBean = AppsManagerActivity.createAppBean(this.appName, this.appVersion, this.appSize, this.apkPath, this.packageName, this.appType);
        // Clearing first means the following toggle starts from an empty selection, so earlier
        // picks cannot remain alongside this app.
        this.adapter.activity.selection.clear();
        this.adapter.activity.selection.toggle(appBean);
    }
}
