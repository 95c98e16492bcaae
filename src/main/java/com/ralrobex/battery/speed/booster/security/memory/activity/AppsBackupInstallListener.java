/*
 * Install handler in a backup item's operation dialog: it wraps the stored path in a File, passes
 * it to AppFileNameUtils.installApk with the adapter's activity as context, and closes the dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;

import java.io.File;

final class AppsBackupInstallListener implements View.OnClickListener {

	final AppsBackupHistoryAdapter adapter;
	final String filePath;
	final OperationDialog dialog;

	AppsBackupInstallListener(final AppsBackupHistoryAdapter adapter,
			final String filePath, final OperationDialog dialog) {

		this.adapter = adapter;
		this.filePath = filePath;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {

		final File file = new File(filePath);
		AppFileNameUtils.installApk(adapter.activity, file);
		// The dialog is dismissed after the install call returns, whatever that call did.
		dialog.dismiss();
	}
}
