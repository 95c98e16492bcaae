/*
 * Lists large files on external storage and lets the user delete them one at a time or in a batch.
 * onCreate binds the views, starts LargeFilesScanTask, and handles a launch from the large-files
 * notification. queryLargeFiles asks MediaStore for files of at least 10 MB under the external
 * storage root, sorted largest first. Selection lives in checkedFiles; updateSelectionState
 * recounts selectedFileSize from it, and updateDeleteButton reads that sum, so call them in that
 * order. Static helpers pick a list icon by extension, cut a file name from a path, ask the media
 * scanner to rescan a path, and delete a file or folder tree.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.notification.NotificationHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.DialogHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.BaseDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LargeFilesActivity extends BaseActivity {

	private Toolbar toolbar;
	ListView fileListView;

	BaseDialogBuilder singleDeleteDialog;
	BaseDialogBuilder multiDeleteDialog;

	View deleteButtonLayout;
	View deleteButton;
	ImageView deleteButtonImage;

	TextView selectedFileNumText;

	LargeFilesAdapter fileAdapter;

	/**
	 * Holds LargeFile objects; updateSelectionState casts each element, so anything else added
	 * here makes it throw.
	 */
	List checkedFiles = new ArrayList();

	/**
	 * Sum in bytes of the checked files; it is only correct after updateSelectionState has run.
	 */
	long selectedFileSize = 0;
	List largeFiles = new ArrayList();

	View apkProgressLayout;

	View scanLayout;

	ImageView searchIcon;

	ObjectAnimator searchAnimator;

	/**
	 * Byte total shown in the header by updateHeader.
	 */
	long totalFileSize = 0;
	View headerLayout;
	TextView totalSizeText;
	TextView totalUnitText;
	TextView totalNumText;

	View emptyLayout;

	private int margin;
	int searchHeight;

	// Picks the list icon from the file extension
	static void setFileIcon(ImageView view, String path) {
		// lastIndexOf returns -1 when the path has no dot, and substring(-1) throws. The catch
		// leaves suffix empty, so such files get the generic icon. Example: "/sdcard/a.tar.gz"
		// yields ".gz" and the zip icon, but "/sdcard/my.dir/file" yields ".dir/file" and the
		// generic icon.
		String suffix = "";
		try {
			suffix = path.substring(path.lastIndexOf("."), path.length());
		} catch (IndexOutOfBoundsException e) {
		}
		if (suffix.equalsIgnoreCase(".mp3") || suffix.equalsIgnoreCase(".m4a")
				|| suffix.equalsIgnoreCase(".aac") || suffix.equalsIgnoreCase(".wav")
				|| suffix.equalsIgnoreCase(".flac")) {
			view.setImageResource(R.drawable.icon_music);
		} else if (suffix.equalsIgnoreCase(".jpeg") || suffix.equalsIgnoreCase(".jpg")
				|| suffix.equalsIgnoreCase(".png") || suffix.equalsIgnoreCase(".gif")
				|| suffix.equalsIgnoreCase(".tiff")) {
			view.setImageResource(R.drawable.icon_image);
		} else if (suffix.equalsIgnoreCase(".m4v") || suffix.equalsIgnoreCase(".3gp")
				|| suffix.equalsIgnoreCase(".wmv") || suffix.equalsIgnoreCase(".mp4")
				|| suffix.equalsIgnoreCase(".ogg") || suffix.equalsIgnoreCase(".rmvb")) {
			view.setImageResource(R.drawable.icon_video);
		} else if (suffix.equalsIgnoreCase(".apk")) {
			view.setImageResource(R.drawable.icon_app_large_file);
		} else if (suffix.equalsIgnoreCase(".zip") || suffix.equalsIgnoreCase(".rar")
				|| suffix.equalsIgnoreCase(".tar") || suffix.equalsIgnoreCase(".gz")) {
			view.setImageResource(R.drawable.icon_zip);
		} else if (suffix.equalsIgnoreCase(".txt")) {
			view.setImageResource(R.drawable.icon_txt);
		} else if (suffix.equalsIgnoreCase(".pdf")) {
			view.setImageResource(R.drawable.icon_pdf);
		} else if (suffix.equalsIgnoreCase(".doc") || suffix.equalsIgnoreCase(".dot")) {
			view.setImageResource(R.drawable.icon_doc);
		} else if (suffix.equalsIgnoreCase(".xls") || suffix.equalsIgnoreCase(".xlt")
				|| suffix.equalsIgnoreCase(".xla")) {
			view.setImageResource(R.drawable.icon_xls);
		} else if (suffix.equalsIgnoreCase(".xml") || suffix.equalsIgnoreCase(".html")
				|| suffix.equalsIgnoreCase(".epub") || suffix.equalsIgnoreCase(".umd")) {
			view.setImageResource(R.drawable.icon_doc_default);
		} else if (suffix.equalsIgnoreCase(".ppt") || suffix.equalsIgnoreCase(".pot")
				|| suffix.equalsIgnoreCase(".ppa") || suffix.equalsIgnoreCase(".pps")) {
			view.setImageResource(R.drawable.icon_ppt);
		} else {
			view.setImageResource(R.drawable.icon_other_type);
		}
	}

	void showDeleteFileDialog(Context context, LargeFile item) {
		int lastSlash = item.path.lastIndexOf('/');
		// Example: "/sdcard/Movies/a.mp4" gives "/sdcard/Movies". A path whose only slash is the
		// first character, or that has no slash at all, gives "/".
		String dir = lastSlash > 0 ? item.path.substring(0, lastSlash) : "/";
		String message = AppUtils.formatFileSize(item.size) + "\n"
				+ context.getString(R.string.path) + dir;
		ClearSelectionListener cancelListener = new ClearSelectionListener(this);
		DeleteSingleFileListener confirmListener = new DeleteSingleFileListener(this, item, context);
		// The dialog is kept in singleDeleteDialog so it can be reached after it is shown; the
		// cancel listener clears the selection and the confirm listener gets the item and context.
		singleDeleteDialog = DialogHelper.showDialog(context, item.name, message,
				R.string.update_cancel, cancelListener, R.string.delete, confirmListener);
	}

	void showDeleteSelectedDialog(Context context, List files) {
		String message = context.getString(R.string.delete_select_files_msg);
		CancelSelectionListener cancelListener = new CancelSelectionListener(this);
		DeleteFilesListener confirmListener = new DeleteFilesListener(this, files);
		// The batch dialog gets its own field and listener types, and the confirm listener
		// receives the list of files to delete.
		multiDeleteDialog = DialogHelper.showDialog(context,
				context.getString(R.string.delete_select_files_title), message,
				R.string.update_cancel, cancelListener, R.string.delete, confirmListener);
	}

	// Moves the search line up and down endlessly while scanning
	void startSearchAnimation() {
		// Moves the icon from 0 to searchHeight pixels over one second, then back again. The
		// repeat count of Integer.MAX_VALUE keeps it running until it is stopped.
		searchAnimator = ObjectAnimator.ofFloat(searchIcon, "translationY", new float[] { 0.0F, searchHeight });
		searchAnimator.setDuration(1000L);
		searchAnimator.setRepeatMode(ValueAnimator.REVERSE);
		searchAnimator.setRepeatCount(Integer.MAX_VALUE);
		searchAnimator.setInterpolator(new LinearInterpolator());
		searchAnimator.start();
	}

	// Files of at least 10 MB on external storage, largest first
	Cursor queryLargeFiles() {
		// 10485760 is 10 × 1024 × 1024 bytes. The LIKE pattern of root path plus "%" matches every
		// _data value that starts with the external storage path.
		String selection = "(_size >= 10485760) AND (_data like ?)";
		String[] selectionArgs = new String[] { Environment.getExternalStorageDirectory().getPath() + "%" };
		// ContentResolver.query may return null, and the caller owns the returned cursor and must
		// close it.
		return getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
				selection, selectionArgs, "_size DESC");
	}

	void updateHeader() {
		// The first part is shown as the number and the second as the unit. The count comes from
		// largeFiles, the listed files.
		String[] sizeParts = AppUtils.formatSize(totalFileSize);
		totalSizeText.setText(sizeParts[0]);
		totalUnitText.setText(sizeParts[1]);
		totalNumText.setText(getString(R.string.large_files_num, String.valueOf(largeFiles.size())));
	}

	/**
	 * Recounts the selected bytes from the checked files.
	 */
	void updateSelectionState() {
		// Starts again from zero so that repeated calls do not add onto an old total; an empty
		// selection leaves 0, which updateDeleteButton shows as the disabled state.
		selectedFileSize = 0;
		for (Object file : checkedFiles) {
			selectedFileSize += ((LargeFile) file).size;
		}
	}

	void updateDeleteButton() {
		deleteButtonImage.setVisibility(View.VISIBLE);
		if (selectedFileNumText != null) {
			// A positive sum shows the size and enables the button. Zero greys it out and removes
			// the click listener, so taps do nothing.
			if (selectedFileSize > 0) {
				selectedFileNumText.setText(getString(R.string.delete_file_size,
						AppUtils.formatFileSize(selectedFileSize)));
				deleteButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
				deleteButtonLayout.setOnClickListener(new DeleteAllListener(this));
			} else {
				selectedFileNumText.setText(getString(R.string.delete));
				deleteButton.setBackgroundColor(getResources().getColor(R.color.guide_start_btn_color_disabled));
				deleteButtonLayout.setOnClickListener(null);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_large_files);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		// 设置toolbar标题
		setTitle(getString(R.string.large_files));

		fileListView = (ListView) findViewById(R.id.file_manager_lv);

		deleteButtonLayout = findViewById(R.id.delete_btn_layout);
		deleteButton = findViewById(R.id.delete_btn);
		deleteButtonImage = (ImageView) findViewById(R.id.delete_btn_image);
		selectedFileNumText = (TextView) findViewById(R.id.select_file_num);

		apkProgressLayout = findViewById(R.id.init_apk_progress_layout);
		// The progress layout starts hidden.
		apkProgressLayout.setVisibility(View.GONE);

		headerLayout = findViewById(R.id.header_layout);
		totalSizeText = (TextView) findViewById(R.id.large_files_size);
		totalUnitText = (TextView) findViewById(R.id.large_files_unit);
		totalNumText = (TextView) findViewById(R.id.large_files_num);

		scanLayout = findViewById(R.id.scan_layout);
		searchIcon = (ImageView) findViewById(R.id.ic_search_line);

		emptyLayout = findViewById(R.id.empty_layout);

		// searchHeight is the travel distance of the scan line in startSearchAnimation, in pixels.
		searchHeight = getResources().getDimensionPixelSize(
				R.dimen.large_file_search_height);
		margin = getResources()
				.getDimensionPixelSize(R.dimen.margin_44);

		// The scan starts before the intent is checked, so the list loads the same way whether or
		// not the screen was opened from a notification.
		new LargeFilesScanTask(this).executeTask(new Void[0]);
		Intent intent = getIntent();
		if (intent != null) {
			// Only a launch with target "large_files" and a from_notification extra cancels the
			// notification and logs the click, tagging the stats event with the from_notification
			// value.
			if (intent.getStringExtra("target") != null
					&& intent.getStringExtra("target").equalsIgnoreCase(
							"large_files")) {
				String fromWhere = intent.getStringExtra("from_notification");
				if (fromWhere != null) {
					NotificationHelper.cancelNotification(this, 114, false);
					StatsLogger.logEventWithValue(this, "large_files_notice",
							fromWhere);
					EventLogger.logEvent(this, "notification", "click_notice");
				}
			}
		}
	}

	public static String getFileName(String path) {
		// Returns null for null. A path without "/" returns "" rather than the path itself.
		// Example: "a/b.txt" gives "b.txt", and "dir/" gives "".
		if (path == null) {
			return null;
		}
		int pos = -1;
		if (path.contains("/")) {
			pos = path.lastIndexOf("/");
		}
		if (pos >= 0) {
			return path.substring(pos + 1);
		}
		return "";
	}

	public static void scanMediaFile(String path, Context context) {
		try {
			// From KitKat on, the single path is handed to MediaScannerConnection. Older versions
			// send a MEDIA_MOUNTED broadcast with the file Uri. Any exception is swallowed, so a
			// failed scan is silent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				MediaScannerConnection.scanFile(context, new String[] { path },
						null, new MediaScanCompletedListener());
			} else {
				Uri data = Uri.fromFile(new File(path));
				context.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED, data));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns 0 on success or -1 when the top-level target could not be removed: a failed file
	 * delete, a missing or unreadable path, or a folder that still exists after its children were
	 * handled. Failures on children are not reported directly; they count only when they leave the
	 * folder non-empty so that its own delete fails.
	 */
	public static int deleteRecursively(Context ctx, String path) {
		int result = 0;
		File file = new File(path);
		if (file.exists() && file.isFile()) {
			boolean deleted = file.delete();
			if (!deleted) {
				result = -1;
			}
		} else {
			if (file.exists() && file.isDirectory() && file.canRead()) {
				String[] names = file.list();
				// An empty folder is deleted at once. If list() returns null, the loop is skipped
				// and a delete of the folder itself is still tried.
				if (names != null && names.length == 0) {
					boolean deleted = file.delete();
					if (!deleted) {
						result = -1;
					}
				} else {
					if (names != null && names.length > 0) {
						for (int i = 0; i < names.length; i++) {
							File child = new File(file.getAbsolutePath() + "/"
									+ names[i]);
							if (child.isDirectory()) {
								String childPath = child.getAbsolutePath();
								// Subfolders recurse and their return value is dropped; plain
								// files are deleted in place.
								deleteRecursively(ctx, childPath);
							} else {
								if (child.isFile()) {
									child.delete();
								}
							}
						}
					}
					if (file.exists()) {
						boolean deleted = file.delete();
						if (!deleted) {
							result = -1;
						}
					}
				}
			} else {
				result = -1;
			}
		}
		return result;
	}
}
