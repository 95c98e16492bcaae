/*
 * Confirm handler in a backup item's operation dialog: it asks the adapter's activity to delete
 * the backup, then closes the dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;

final class AppsBackupDeleteListener implements View.OnClickListener {

	final AppsBackupHistoryAdapter adapter;
	final String packageName;
	final String filePath;
	final String appName;
	final OperationDialog dialog;

	AppsBackupDeleteListener(final AppsBackupHistoryAdapter adapter,
			final String packageName, final String filePath,
			final String appName, final OperationDialog dialog) {

		this.adapter = adapter;
		this.packageName = packageName;
		this.filePath = filePath;
		this.appName = appName;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {

		// Package name, file path and app name are fixed at construction, so the listener always
		// acts on the row it was built for.
		adapter.activity.deleteBackup(packageName, filePath, appName);
		dialog.dismiss();
	}
}
