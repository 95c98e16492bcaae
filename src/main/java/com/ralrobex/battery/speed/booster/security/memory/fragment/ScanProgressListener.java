/*
 * Keeps a running total in the home fragment's boostedMemory by adding each size the scan reports,
 * once per report.
 */
package com.ralrobex.battery.speed.booster.security.memory.fragment;

import com.ralrobex.battery.speed.booster.security.memory.util.ProcessSizeListener;

final class ScanProgressListener implements ProcessSizeListener {
	ScanProgressListener(final FileScanTask fileScanTask) {
		
		task = fileScanTask;
	}

	@Override
	public final void onSizeAdded(final long size) {
		task.fragment.boostedMemory += size;
	}

	final FileScanTask task;
}
