/*
 * Refills the activity's shared largeFiles list and totalFileSize from a media-store cursor away
 * from the UI steps, keeping only paths that still exist on disk. The refresh is then delayed by
 * one to two seconds.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.io.File;
import java.util.Random;

/**
 * Scans the media store for files. onPreExecute shows the scanning screen. doInBackground rebuilds
 * largeFiles and totalFileSize. onPostExecute hands the result to LargeFilesRefreshRunnable.
 */
final class LargeFilesScanTask extends AsyncWorker {
	
	final LargeFilesActivity activity;
	
	LargeFilesScanTask(LargeFilesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// nextInt(1000) yields 0 to 999, so the delay runs from 1000 to 1999 ms; a draw of 437
		// gives 1437 ms. The scanning screen therefore stays up at least one second even when the
		// query returns at once.
		int delay = new Random().nextInt(1000) + 1000;
		new Handler().postDelayed(new LargeFilesRefreshRunnable(this), delay);
	}

	@Override
	protected final Object doInBackground() {
		// The result is always null; the scan's data lives in the activity's fields.
		return queryLargeFiles();
	}

	@Override
	protected final void onPreExecute() {
		// The header, delete controls and list stay hidden
		// until the refresh runnable shows them.
		activity.headerLayout.setVisibility(View.GONE);
		activity.deleteButtonImage.setVisibility(View.GONE);
		activity.selectedFileNumText.setText(activity.getResources().getString(R.string.scanning));
		// The delete button is greyed and its click listener removed, so no delete can start while
		// the list is being rebuilt.
		activity.deleteButton.setBackgroundColor(activity.getResources().getColor(R.color.guide_start_btn_color_disabled));
        activity.deleteButtonLayout.setOnClickListener(null);
        activity.deleteButtonLayout.setVisibility(View.GONE);
		activity.fileListView.setVisibility(View.GONE);
		activity.scanLayout.setVisibility(View.VISIBLE);
		activity.startSearchAnimation();
	}
	
	private Void queryLargeFiles() {
		Cursor cursor = activity.queryLargeFiles();
		// Both totals are reset before the null check, so a failed query leaves an empty list and
		// zero size instead of the previous scan's results.
		activity.totalFileSize = 0;
		activity.largeFiles.clear();
		if (null == cursor) return null;
		// Any exception ends the loop and keeps the files already added, and the finally block
		// closes the cursor in every case.
		try {
			if (cursor.moveToFirst()) {
				do {
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
					long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
					File f = new File(path);
					// A row whose file no longer exists is skipped and adds nothing to the total
					// size.
					if (f.exists()) {
						String name = LargeFilesActivity.getFileName(path);
						// When the path gives an empty name, DISPLAY_NAME is tried, and then TITLE
						// if that is empty too; TITLE is used as it comes, even when empty.
						if (TextUtils.isEmpty(name)) {
							name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
							if (TextUtils.isEmpty(name)) {
								name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
							}
						}
						activity.largeFiles.add(new LargeFile(activity, name, size, path));
						// Only kept rows are summed; kept files of 30 and 70 bytes give a total of
						// 100.
						activity.totalFileSize += size;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// ignore
		} finally {
			cursor.close();
		}
		return null;
	}
	
}
