/*
 * Reads total and available memory in the worker's background step, then colours the home screen's
 * RAM gauge and label by the used percentage. At 85% or more they turn red and a boost
 * notification is posted. The two fields carry the readings from the background step to
 * onPostExecute.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.notification.NotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class MemoryUsageTask extends AsyncWorker {
	MemoryUsageTask(HomeFragment fragment) {
		
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground() {
		totalBytes = ProcessManager.getTotalMemory();
		// Used memory is derived as total minus available, so it is zero or negative when
		// available is not below total.
		usedBytes = totalBytes - ProcessManager.getAvailableMemory(fragment.getActivity());
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		if (totalBytes > 0 && usedBytes > 0) {
			// The division truncates. For example, total 4,000,000,000 and available 600,000,000
			// give used 3,400,000,000, so 340,000,000,000 / 4,000,000,000 = 85. That reaches the
			// threshold, so the gauge turns red and the notification is shown.
			int percent = (int) (usedBytes * 100 / totalBytes);
			fragment.ramProgress.setBarColor(percent >= 85 ? fragment.colorRed : fragment.colorNormal);
			fragment.ramProgress.setRimColor(percent >= 85 ? fragment.colorRamBackground : fragment.colorStorageBackground);
			fragment.ramSizeText.setTextColor(percent >= 85 ? fragment.colorRed : fragment.colorNormal);
			fragment.ramSizeText.setText(percent + "%");
			fragment.updateProgress(fragment.ramProgress, usedBytes, totalBytes, fragment.ramSizeText);
			if (percent >= 85) {
				NotificationHelper.showBoostNotification(fragment.getActivity(), percent);
			}
		}
	}
	
	final HomeFragment fragment;
	private long totalBytes;
	private long usedBytes;
	
}
