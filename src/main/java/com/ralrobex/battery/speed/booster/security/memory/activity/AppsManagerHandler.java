/*
 * Message handler that updates the apps manager screen when the selection changes and while a
 * backup runs. It reaches the activity only through a WeakReference, so messages that arrive after
 * the activity is gone are dropped. Message 2 reacts to the current selection, 3 prepares the
 * backup sheet, 4 updates progress, and 5 shows the result. Message 3 sets the activity's
 * backingUp flag and blocks the sheet's touch and back-key events; message 5 clears both. Other
 * listeners read backingUp to decide whether to offer cancelling instead of their normal action.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.bean.AppBean;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.loader.NativeAdManager;

import java.lang.ref.WeakReference;
import java.util.List;

final class AppsManagerHandler extends Handler {
    private final WeakReference activityRef;

    AppsManagerHandler(AppsManagerActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public final void handleMessage(Message msg) {
        // Label for the view button when no backup is running; R.string.cancel is shown while one
        // is.
        int viewTextRes = R.string.backup_view;
        AppsManagerActivity appsManagerActivity = (AppsManagerActivity) this.activityRef.get();
        if (appsManagerActivity != null) {
            switch (msg.what) {
                // Selection changed. Only the first selected app is read, and a null first entry
                // ends handling without any UI change.
                case 2:
                    List selectedApps = appsManagerActivity.selection.getSelectedApps();
                    if (selectedApps.size() > 0) {
                        AppBean appBean = (AppBean) selectedApps.get(0);
                        if (appBean == null) {
                            return;
                        }
                        if (appsManagerActivity.selectMode) {
                            // Shows the action layout only when it exists and is currently GONE.
                            if (!(appsManagerActivity.actionLayout == null || appsManagerActivity.actionLayout.getVisibility() != View.GONE || appsManagerActivity.actionLayout == null)) {
                                appsManagerActivity.actionLayout.setVisibility(View.VISIBLE);
                            }
                            appsManagerActivity.backupLayout.setVisibility(View.VISIBLE);
                            // With several apps, the title shows the count and the combined
                            // selectedSize. Open and uninstall are hidden, since each of their
                            // listeners takes a single package.
                            if (selectedApps.size() > 1) {
                                StringBuilder title = new StringBuilder().append(appsManagerActivity.getString(R.string.bottom_sheet_list_title2, new Object[]{String.valueOf(selectedApps.size())})).append(", ");
                                title.append(AppUtils.formatFileSize(appsManagerActivity.selectedSize));
                                appsManagerActivity.fileCount.setText(title.toString());
                                appsManagerActivity.uninstallLayout.setVisibility(View.GONE);
                                appsManagerActivity.openLayout.setVisibility(View.GONE);
                                return;
                            }
                            StringBuilder title = new StringBuilder();
                            title.append(appsManagerActivity.getString(R.string.bottom_sheet_list_title1));
                            title.append(", ").append(AppUtils.formatFileSize(appsManagerActivity.selectedSize));
                            appsManagerActivity.fileCount.setText(title.toString());
                            // Uninstall is offered only for appType 1, matching the check in
                            // UninstallClickListener.
                            appsManagerActivity.uninstallLayout.setVisibility(appBean.appType == 1 ? View.VISIBLE : View.GONE);
                            appsManagerActivity.openLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Outside select mode, the selected app gets an operation dialog with
                        // open, uninstall and backup items in that order.
                        String appName = appBean.appName;
                        String appVersion = appBean.versionName;
                        String packageName = appBean.packageName;
                        int appType = appBean.appType;
                        OperationDialog operationDialog = new OperationDialog(appsManagerActivity);
                        operationDialog.addItem(R.drawable.ic_action_open, R.string.open, new OpenAppClickListener(appsManagerActivity, packageName, operationDialog));
                        View.OnClickListener uninstallClickListener = new UninstallClickListener(appsManagerActivity, appType, packageName, operationDialog);
                        boolean canUninstall = appType == 1;
                        // The uninstall item is inflated here instead of through addItem, so its
                        // layout can be dimmed to 0.2 alpha for apps that are not type 1. Its
                        // listener is still attached, but it does nothing for those apps.
                        View uninstallItem = operationDialog.inflater.inflate(R.layout.operation_dialog_item, null);
                        ImageView imageView = (ImageView) uninstallItem.findViewById(R.id.action_icon);
                        ((TextView) uninstallItem.findViewById(R.id.action_text)).setText(operationDialog.activity.getString(R.string.uninstall));
                        imageView.setImageResource(R.drawable.ic_action_delete_black);
                        if (!canUninstall) {
                            uninstallItem.findViewById(R.id.action_layout).setAlpha(0.2f);
                        }
                        uninstallItem.setOnClickListener(uninstallClickListener);
                        operationDialog.itemContainer.addView(uninstallItem);
                        operationDialog.addItem(R.drawable.ic_action_backup, R.string.backup, new BackupAppClickListener(appsManagerActivity, operationDialog));
                        operationDialog.show(new OperationDialogDismissListener(appsManagerActivity));
                        return;
                    } else if (appsManagerActivity != null) {
                        // Empty selection: select mode and select-all are turned off, and
                        // notifyDataSetChanged makes bindView reattach the non-select option
                        // listeners.
                        appsManagerActivity.actionLayout.setVisibility(View.GONE);
                        appsManagerActivity.allSelected = false;
                        appsManagerActivity.selectMode = false;
                        appsManagerActivity.cursorAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        return;
                    }
                case 3:
                    // Any previous ad loader is destroyed before a new one is fetched for this
                    // backup run.
                    if (appsManagerActivity.nativeAdLoader != null) {
                        appsManagerActivity.nativeAdLoader.destroy();
                    }
                    // From here until message 5, the sheet ignores touches and the back key, and
                    // listeners that check backingUp offer cancelling instead. Because the flag is
                    // set first, the view button label below always becomes cancel.
                    appsManagerActivity.backingUp = true;
                    appsManagerActivity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
                    appsManagerActivity.actionLayout.setVisibility(View.GONE);
                    appsManagerActivity.bottomSheet.showWithSheetView(appsManagerActivity.backupSheetView, null);
                    appsManagerActivity.progressText.setText(appsManagerActivity.getResources().getString(R.string.backup_ready));
                    appsManagerActivity.progressLayout.setVisibility(View.VISIBLE);
                    // Progress restarts at 0, and the result panel stays hidden until message 5.
                    appsManagerActivity.progressBar.setProgress(0);
                    appsManagerActivity.completeLayout.setVisibility(View.GONE);
                    appsManagerActivity.viewButton.setText(appsManagerActivity.backingUp ? R.string.cancel : viewTextRes);
                    // The loader id 4 is passed again to showAd below. When there is no loader or
                    // no loaded ad, the blank view fills the ad slot instead.
                    appsManagerActivity.nativeAdLoader = NativeAdManager.getInstance(appsManagerActivity).getAdLoader(4);
                    if (appsManagerActivity.nativeAdLoader != null) {
                        NativeAd nativeAd = (NativeAd) appsManagerActivity.nativeAdLoader.getAd();
                        String adId = appsManagerActivity.nativeAdLoader.getAdId();
                        if (nativeAd == null || !nativeAd.isAdLoaded()) {
                            appsManagerActivity.backupBlankView.setVisibility(View.VISIBLE);
                            appsManagerActivity.backupAd.setVisibility(View.GONE);
                            return;
                        }
                        appsManagerActivity.backupAd.showAd(nativeAd, 4, adId);
                        appsManagerActivity.backupBlankView.setVisibility(View.GONE);
                        appsManagerActivity.backupAd.setVisibility(View.VISIBLE);
                        return;
                    }
                    appsManagerActivity.backupBlankView.setVisibility(View.VISIBLE);
                    appsManagerActivity.backupAd.setVisibility(View.GONE);
                    return;
                case 4:
                    // The text reads as the label, then doneCount/totalCount with the current app
                    // name in parentheses, for example the label followed by 2/5(Name).
                    appsManagerActivity.progressText.setText(appsManagerActivity.getResources().getString(R.string.backuping_app) + " " + appsManagerActivity.doneCount + "/" + appsManagerActivity.totalCount + "(" + appsManagerActivity.backupAppName + ")");
                    // The percentage is by bytes, not by app count: backedUpSize*100/selectedSize,
                    // so 30 of 120 gives 25. A zero selectedSize shows 0 instead of dividing by
                    // zero.
                    appsManagerActivity.progressBar.setProgress(appsManagerActivity.selectedSize != 0 ? (int) ((appsManagerActivity.backedUpSize * 100) / appsManagerActivity.selectedSize) : 0);
                    return;
                case 5:
                    // Backup finished: the sheet accepts touches and the back key again, and
                    // backingUp is cleared, so the label below becomes the view text.
                    appsManagerActivity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(false);
                    appsManagerActivity.backingUp = false;
                    appsManagerActivity.progressLayout.setVisibility(View.GONE);
                    appsManagerActivity.completeLayout.setVisibility(View.VISIBLE);
                    String completedText = appsManagerActivity.getResources().getString(R.string.backup_completed);
                    StringBuilder summary = new StringBuilder();
                    summary.append(completedText).append("(").append(appsManagerActivity.getResources().getString(R.string.success) + ":" + appsManagerActivity.doneCount);
                    // Failures are total minus done and appear only when positive. For example, 5
                    // total and 3 done give (success:3/fail:2) with localized labels, while 5 of 5
                    // gives just (success:5).
                    if (appsManagerActivity.totalCount - appsManagerActivity.doneCount > 0) {
                        summary.append("/").append(appsManagerActivity.getResources().getString(R.string.fail) + ":" + (appsManagerActivity.totalCount - appsManagerActivity.doneCount));
                    }
                    summary.append(")");
                    appsManagerActivity.completeCount.setText(summary.toString());
                    // Shows the directory from AppFileNameUtils.getBackupPath through the
                    // backup_locate template.
                    appsManagerActivity.backupPathText.setText(appsManagerActivity.getResources().getString(R.string.backup_locate, new Object[]{AppFileNameUtils.getBackupPath()}));
                    appsManagerActivity.viewButton.setText(appsManagerActivity.backingUp ? R.string.cancel : viewTextRes);
                    // Resetting the size and app name keeps values from this run out of the
                    // next one.
                    appsManagerActivity.selectedSize = 0;
                    appsManagerActivity.backupAppName = "";
                    return;
                default:
                    return;
            }
        }
    }
}
