/*
 * Scans the external storage root in the worker's background step, then colours the home screen's
 * storage gauge and label by the used share. At 90% or more they turn red and a large-file
 * notification is posted. storageStats carries the scan result between the two steps.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import android.os.Environment;

import com.ralrobex.battery.speed.booster.security.memory.notification.NotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.StorageScanner;
import com.ralrobex.battery.speed.booster.security.memory.util.StorageStats;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class StorageSizeTask extends AsyncWorker {
	StorageSizeTask(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground() {
		storageStats = StorageScanner.scan(Environment.getExternalStorageDirectory().getAbsolutePath());
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Nothing is updated if the scan returned null, or if the total or used size is zero or
		// less.
		if (storageStats != null && storageStats.totalSize > 0 && storageStats.usedSize > 0) {
			// The division truncates. For example, used 57,000,000,000 of 64,000,000,000 gives
			// 5,700,000,000,000 / 64,000,000,000 = 89, so the normal colour stays and no
			// notification is shown.
			int percent = (int) (storageStats.usedSize * 100 / storageStats.totalSize);
			fragment.storageProgress.setBarColor(percent >= 90 ? fragment.colorRed : fragment.colorNormal);
			fragment.storageProgress.setRimColor(percent >= 90 ? fragment.colorRamBackground : fragment.colorStorageBackground);
			fragment.storageSizeText.setTextColor(percent >= 90 ? fragment.colorRed : fragment.colorNormal);
			fragment.storageSizeText.setText(percent + "%");
			fragment.updateProgress(fragment.storageProgress, storageStats.usedSize, storageStats.totalSize, fragment.storageSizeText);
			if (percent >= 90) {
				NotificationHelper.showLargeFileNotification(fragment.getActivity(), percent);
			}
		}
	}

	StorageStats storageStats;
	final HomeFragment fragment;
}
