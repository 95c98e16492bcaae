/*
 * Long-press handler for an apps manager row that adds the app to, or removes it from, the
 * activity's multi-selection and keeps the activity's running selectedSize total in step. The
 * first long press outside select mode clears any earlier selection and zeroes the total before it
 * turns select mode on.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.bean.AppBean;

final class AppItemLongClickListener implements View.OnLongClickListener {
    final AppsManagerCursorAdapter adapter;
    final String appName;
    final String appVersion;
    final String apkPath;
    final long appSize;
    final int appType;
    final String packageName;
    final String shortFileName;

    AppItemLongClickListener(AppsManagerCursorAdapter adapter, String appName, String appVersion, String shortFileName, long appSize, String apkPath, String packageName, int appType) {
        this.adapter = adapter;
        this.appName = appName;
        this.appVersion = appVersion;
        this.shortFileName = shortFileName;
        this.appSize = appSize;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.appType = appType;
    }

    public final boolean onLongClick(View view) {
        AppsManagerActivity parentActivity = this.adapter.activity;
        AppBean appBean = AppsManagerActivity.createAppBean(this.appName, this.appVersion, this.appSize, this.apkPath, this.packageName, this.appType);
        // Nothing changes when there is no selection object or the package is excluded, but the
        // press is still consumed.
        if (parentActivity.selection != null && !parentActivity.selection.isExcluded(appBean.packageName)) {
            if (!parentActivity.selectMode) {
                parentActivity.selectedSize = 0;
                parentActivity.resetSelection();
                parentActivity.selectMode = true;
            }
            // toggle reports whether the app is now selected. For example, long-pressing apps of
            // size 10 and then 20 gives 10, then 30, and pressing the first again leaves 20.
            if (parentActivity.selection.toggle(appBean)) {
                parentActivity.selectedSize += this.appSize;
            } else {
                parentActivity.selectedSize -= this.appSize;
            }
            parentActivity.updateCheckbox(view, this.packageName);
        }
        // Returning true consumes the long press, so the row's click listener does not also fire
        // for the same touch.
        return true;
    }
}
