/*
 * Lists app backup records from BackupAppsProvider, highest _id first, in a ListView through
 * AppsBackupHistoryAdapter. Deleting one backup or all of them goes through a confirm dialog whose
 * type code (1 for all, 2 for one app) and target path are handed to BackupDeleteConfirmListener.
 * The static helpers delete a single record with its file, or start ClearBackupHistoryTask on a
 * new thread. When the activity is destroyed the adapter's cursor is released and a
 * BackupChangedEvent is posted on the default EventBus.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.event.BackupChangedEvent;
import com.ralrobex.battery.speed.booster.security.memory.model.BackupAppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.DialogHelper;
import com.ralrobex.battery.speed.booster.security.memory.view.BaseDialogBuilder;
import com.flipboard.bottomsheet.BottomSheetLayout;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 *  备份历史
 */
public class AppsBackupHistoryActivity extends BaseActivity {
	private ListView listView;
	private Toolbar toolbar;
	private BottomSheetLayout bottomSheet;
	BaseDialogBuilder confirmDialog;
	LinearLayout emptyLayout;

	int margin;
	private AppsBackupHistoryAdapter adapter;
	private MenuItem deleteAllItem;

	/**
	 * Each call starts a new plain thread running ClearBackupHistoryTask.
	 */
	static void startBackgroundTask(AppsBackupHistoryActivity activity) {
		new Thread(new ClearBackupHistoryTask(activity)).start();
	}

	// Removes the backup record of the file and the backup file itself, if any
	static void deleteBackupRecord(AppsBackupHistoryActivity activity, String packageName, String backupFilePath) {
		// Removes the record of this backup file only, so other backed-up versions keep theirs.
		// The file is removed only when a non-empty path is given and the file still exists.
		activity.getContentResolver().delete(BackupAppsProvider.CONTENT_URI, "APP_APK_PATH=?", new String[]{backupFilePath});
		if (!TextUtils.isEmpty(backupFilePath)) {
			File file = new File(backupFilePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Nothing is deleted here; the single-app request only opens the type 2 confirm dialog, which
	 * names the app in its message.
	 */
	final void deleteBackup(String packageName, String backupFilePath, String appName) {
		showConfirmDialog(2, packageName, backupFilePath, appName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apps_backup_history);
		margin = getResources().getDimensionPixelSize(R.dimen.margin_48);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.backup_history));

		bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
		bottomSheet.setPeekSheetTranslation(getResources().getDimensionPixelSize(R.dimen.bottomsheet_default_peek_height));

		listView = (ListView) findViewById(R.id.file_manager_lv);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);

		// An empty selection with no arguments matches every row; ordering by _id DESC puts the
		// highest ids first.
		Cursor cursor = getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, "", null, "_id DESC");
		// onCreate runs once per instance, so the adapter is always null here and each recreated
		// activity builds a fresh one over a new cursor.
		if (adapter == null) {
			adapter = new AppsBackupHistoryAdapter(this, this, cursor);
		}

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.apps_backup_history_menu, menu);
		deleteAllItem = menu.findItem(R.id.delete_all);
		deleteAllItem.setVisible(true);
		deleteAllItem.setEnabled(true);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Both branches fall through to super, so its result is what the method returns.
		if (id == android.R.id.home) finish();
		else if (id == R.id.delete_all) showConfirmDialog(1, null, null, null);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter's cursor.
		adapter.changeCursor(null);
		// The event is posted on every destroy, whether or not anything was deleted, so
		// subscribers can reload backup state.
		EventBus.getDefault().post(new BackupChangedEvent());
	}

	private void showConfirmDialog(int type, final String packageName, final String backupFilePath, String appName) {
		// Type 1 and any unknown type use this generic message; type 2 formats the app name into
		// its own.
		String message = getString(R.string.delete_confirm_dialog_msg3);
		if (type == 1) {
			message = getString(R.string.delete_confirm_dialog_msg3);
		} else if (type == 2) {
			message = getString(R.string.delete_confirm_dialog_msg2, appName);
		}
		AppsBackupCancelListener cancelListener = new AppsBackupCancelListener(this);
		// The confirm listener carries the type, package and path, so the deletion waits until the
		// user accepts; the dialog is kept in confirmDialog.
		BackupDeleteConfirmListener confirmListener = new BackupDeleteConfirmListener(this, type, packageName, backupFilePath);
		confirmDialog = DialogHelper.showDialog(this,
				this.getString(R.string.delete_confirm_dialog_title), message,
				R.string.cancel, cancelListener, R.string.ok, confirmListener);
	}
}
