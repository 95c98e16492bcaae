/*
 * Row click handler for the backup history list that opens the same operation dialog as the row's
 * more button, passing the package name, file path and app name captured at construction.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsBackupItemClickListener implements View.OnClickListener {

	final AppsBackupHistoryAdapter adapter;
	final String packageName;
	final String filePath;
	final String appName;

	AppsBackupItemClickListener(final AppsBackupHistoryAdapter adapter,
			final String packageName, final String filePath,
			final String appName) {

		this.adapter = adapter;
		this.packageName = packageName;
		this.filePath = filePath;
		this.appName = appName;
	}

	@Override
	public final void onClick(final View v) {

		adapter.showOperationDialog(packageName, filePath, appName);
	}

}
