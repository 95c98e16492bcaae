/*
 * Click handler for a backup row's more button; it forwards the captured package name, file path
 * and app name to the adapter's showOperationDialog, just as AppsBackupItemClickListener does for
 * the whole row.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class AppsBackupMoreClickListener implements View.OnClickListener {

	final AppsBackupHistoryAdapter adapter;
	final String packageName;
	final String filePath;
	final String appName;

	AppsBackupMoreClickListener(final AppsBackupHistoryAdapter adapter,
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
