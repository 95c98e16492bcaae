/*
 * Finishes a large-files scan on screen. It stops the search animation, attaches the file adapter
 * to the list and creates the adapter on first use, and clears any checked files. It then
 * refreshes the header, selection and delete button, and finally swaps the scanning screen for the
 * header, the list and the delete bar.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class LargeFilesRefreshRunnable implements Runnable {
	
	final LargeFilesScanTask scanTask;
	
	LargeFilesRefreshRunnable(LargeFilesScanTask scanTask) {
		this.scanTask = scanTask;
	}

	@Override
    public final void run() {
        scanTask.activity.searchAnimator.cancel();
        // The adapter is created once and reused on later scans, and notifyDataSetChanged makes it
        // pick up the rebuilt largeFiles list.
        if (scanTask.activity.fileAdapter == null) {
        	scanTask.activity.fileAdapter = new LargeFilesAdapter(scanTask.activity, scanTask.activity);
        }
        scanTask.activity.fileAdapter.notifyDataSetChanged();
        scanTask.activity.fileListView.setAdapter(scanTask.activity.fileAdapter);
        scanTask.activity.fileListView.setEmptyView(scanTask.activity.emptyLayout);
        // The selection is cleared before the three update calls, so the header and delete button
        // reflect zero checked files.
        scanTask.activity.checkedFiles.clear();
        scanTask.activity.updateHeader();
        scanTask.activity.updateSelectionState();
        scanTask.activity.updateDeleteButton();
        scanTask.activity.scanLayout.setVisibility(View.GONE);
        scanTask.activity.headerLayout.setVisibility(View.VISIBLE);
        scanTask.activity.fileListView.setVisibility(View.VISIBLE);
        scanTask.activity.deleteButtonLayout.setVisibility(View.VISIBLE);
    }

}
