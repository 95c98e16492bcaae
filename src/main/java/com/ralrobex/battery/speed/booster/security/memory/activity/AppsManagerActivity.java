/*
 * Shows installed apps from a content provider as a sortable, searchable list and lets the user
 * open, uninstall or back up the apps they select. onCreate finds the views, builds the sort
 * clause and opens a cursor over rows with APP_IS_UNINSTALL = 0; loadApps then either runs a load
 * task or starts a background file-system sync. Selection state lives in selection, selectMode,
 * allSelected and selectedSize, which toggleAppSelection and toggleSelectAll update together. A
 * backup goes through the selected list one app at a time via backupApp, and each task gets a
 * BackupNextCallback holding its index and the list. EventBus events and two ad slots feed back
 * into the screen, and everything onCreate registers is removed again in onDestroy.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.AppBean;
import com.ralrobex.battery.speed.booster.security.memory.model.AppDataSyncer;
import com.ralrobex.battery.speed.booster.security.memory.model.AppSyncRunnable;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.view.ScrollDetectableListView;
import com.ralrobex.battery.speed.booster.security.memory.select.AppSelection;
import com.ralrobex.battery.speed.booster.security.memory.select.SelectionListener;
import com.ralrobex.battery.speed.booster.security.memory.view.BaseDialogBuilder;
import com.ralrobex.battery.speed.booster.security.memory.view.SortPopup;
import com.ralrobex.battery.speed.booster.security.memory.util.DialogHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppBackupTask;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.event.AppDataChangedEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.AppListChangedEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.BackupChangedEvent;
import com.fw.basemodules.ad.core.AdManager;
import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.core.AdLoadListener;
import com.fw.basemodules.ad.core.NativeAd2;
import com.fw.basemodules.ad.tracker.AdTracker;
import com.facebook.ads.NativeAd;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.fw.basemodules.ad.view.AdBigImgStyle;
import com.fw.basemodules.ad.view.AdListTopStyle;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Receives clicks from the three action layouts. As a SelectionListener, each of its four
 * callbacks only posts a list refresh.
 */
public class AppsManagerActivity extends BaseActivity implements
		View.OnClickListener, SelectionListener {

	/**
	 * Sort choice from 0 to 5, turned into an SQL ORDER BY clause by buildSortOrder.
	 */
	public int pageState = 0;

	private Toolbar toolbar;
	
	private int searchBoxHeight;
	private int margin;
	int iconSize = 0;
	
	ScrollDetectableListView appList;
	TextView emptyView;
	AppsManagerCursorAdapter cursorAdapter;

	AppSelection selection;
	AppsManagerHandler handler;
	HashSet selectedPackages;
	
	LoadAppsTask loadTask;
	AppBackupTask backupTask;

	AdListTopStyle topAd;
	View topAdHeader;
	View topAdDivider;
	
	/**
	 * Backup progress counters: startBackup sets totalCount to the number of selected apps and
	 * sets doneCount back to 0.
	 */
	int doneCount = 0;
	int failCount = 0;
	int totalCount = 0;
	String backupAppName = "";
	/**
	 * Sum of AppBean.size over the current selection. It is kept in step by toggleAppSelection,
	 * toggleSelectAll and startBackup.
	 */
	long selectedSize = 0;
	long backedUpSize = 0;
	boolean allSelected = false;
	/**
	 * While true, back on the open sheet asks before cancelling, and loadApps labels the sheet
	 * button "cancel".
	 */
	boolean backingUp = false;
	/**
	 * In select mode, updateCheckbox shows checkboxes instead of the more icon, and back clears
	 * the selection instead of leaving the screen.
	 */
	boolean selectMode = false;

	RelativeLayout searchBox;
	EditText searchEdit;
	ImageView searchDelete;
	LinearLayout initProgressLayout;
	
	private AdManager adManager;
	
	BaseAd nativeAdLoader;
	
	private AdLoadListener backupAdListener = new BackupAdListener(this);

	private AdLoadListener syncAdListener = new TopListAdListener(this);

	AdBigImgStyle backupAd;
	BottomSheetLayout bottomSheet;
	View backupSheetView;
	View backupBlankView;
	TextView backupPathText;
	LinearLayout actionLayout;
	LinearLayout openLayout;
	LinearLayout uninstallLayout;
	LinearLayout backupLayout;
	TextView viewButton;
	TextView fileCount;
	LinearLayout progressLayout;
	LinearLayout completeLayout;
	TextView progressText;
	SmoothProgressBar progressBar;
	TextView completeCount;
	/**
	 * Same text buildSortOrder(0) produces. onCreate replaces it before the first query.
	 */
	String sortOrder = "APP_TYPE ASC, " + "APP_NAME  COLLATE LOCALIZED ASC ";
	private ImageView closeButton;

	/**
	 * All views must be found before loadApps(false) runs, because loadApps changes the visibility
	 * of the sheet, search box and list.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//非平板设备禁止横屏
		final boolean isTabletXLarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		// The size bits are matched exactly, so only LARGE and XLARGE screens keep rotation. SMALL
		// and NORMAL screens are locked to portrait.
		final boolean isTabletLarge = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		final boolean isTablet = isTabletLarge || isTabletXLarge;
		if (!isTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_apps_manager);

		// Create the handler.
		handler = new AppsManagerHandler(this);
		// Create the selection object.
		selection = new AppSelection(this);
		// Create the selection set.
		selectedPackages = new HashSet();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.apps_manager));
		
		// iconSize and margin are both read from the same margin_48 dimension.
		searchBoxHeight = getResources().getDimensionPixelSize(R.dimen.search_box_layout_height);
		iconSize = getResources().getDimensionPixelSize(R.dimen.margin_48);
		margin = getResources().getDimensionPixelSize(R.dimen.margin_48);
		// The start page state is the order last chosen in SortPopup; until one is chosen it is 5,
		// so buildSortOrder yields "APP_TYPE ASC, APP_LAST_MODI_VALUE DESC ".
		pageState = getSharedPreferences("sort", MODE_PRIVATE).getInt("SORT_FOR_APPS", 5);
		// These resets repeat the field initialisers, so a new instance starts with no backup
		// progress.
		allSelected = false;
		backingUp = false;
		totalCount = 0;
		selectedSize = 0;
		backedUpSize = 0;
		doneCount = 0;
		failCount = 0;
		backupAppName = "";

		appList = (ScrollDetectableListView) findViewById(R.id.installed_app_lv);
		emptyView = (TextView) findViewById(R.id.select_file_empty);

		searchBox = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
		searchEdit = (EditText) findViewById(R.id.app_search_edit);
		searchDelete = (ImageView) findViewById(R.id.app_search_delete);

		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		fileCount = (TextView) findViewById(R.id.file_count);

		openLayout = (LinearLayout) findViewById(R.id.action_open_layout);
		uninstallLayout = (LinearLayout) findViewById(R.id.action_uninstall_layout);
		backupLayout = (LinearLayout) findViewById(R.id.action_backup_layout);

		uninstallLayout.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);
		
		// init backup bottomsheet
		bottomSheet = (BottomSheetLayout) findViewById(R.id.backup_bottom_sheet);
		bottomSheet.setPeekSheetTranslation(getResources().getDimensionPixelSize(R.dimen.backup_apps_bottomsheet_peek_height));
		// The sheet ignores touch and back itself, so it is closed through onKeyDown, the close
		// button or an explicit dismissSheet call.
		bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
		bottomSheet.addOnSheetDismissedListener(new AppsManagerBottomSheetListener(this));
		// Inflated with no parent, so the sheet content is not attached to the window here.
		backupSheetView = LayoutInflater.from(this).inflate(R.layout.apps_backup_bottom_sheet, null);
		progressLayout = (LinearLayout) backupSheetView.findViewById(R.id.backup_progress_layout);
		completeLayout = (LinearLayout) backupSheetView.findViewById(R.id.backup_complete_layout);
		progressText = (TextView) backupSheetView.findViewById(R.id.progress_text);
		progressBar = (SmoothProgressBar) backupSheetView
				.findViewById(R.id.backup_progressbar);
		completeCount = (TextView) backupSheetView.findViewById(R.id.complete_num);
		backupPathText = (TextView) backupSheetView.findViewById(R.id.backup_path_text);
		backupBlankView = backupSheetView.findViewById(R.id.blank_view);
		backupAd = (AdBigImgStyle) backupSheetView.findViewById(R.id.backup_ad);
		backupAd.findViewById(R.id.ad_action).setBackgroundResource(R.drawable.guide_start_btn_bg);
		viewButton = (TextView) backupSheetView.findViewById(R.id.backup_view_btn);
		closeButton = (ImageView) backupSheetView.findViewById(R.id.close_btn);

		initProgressLayout = (LinearLayout) findViewById(R.id.init_apk_progress_layout);

		// Build sort order, and open cursor.
		buildSortOrder(pageState);
		// May be null if the provider query throws, and the adapter is then built with no cursor.
		Cursor allInst = queryInstalledApps();

		// Create a new cursor adapter.
		if (cursorAdapter == null) {
			// On a newly created instance cursorAdapter is always null, so the adapter is built
			// here every time.
			cursorAdapter = new AppsManagerCursorAdapter(this, this, allInst);
		}
			
		topAdHeader = LayoutInflater.from(this).inflate(R.layout.apps_manager_lv_headerview_layout, null,
				false);
		topAd = (AdListTopStyle) topAdHeader.findViewById(R.id.top_list_ad);
		topAd.findViewById(R.id.ad_action).setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color_accent));
		topAdDivider = topAdHeader.findViewById(R.id.top_list_ad_divider);
		// The header is added before setAdapter, which older ListView versions require.
		appList.addHeaderView(topAdHeader);

		// Set the adapter.
		appList.setAdapter(cursorAdapter);
		appList.setOnItemClickListener(null);
		appList.setOnItemLongClickListener(null);

		// app list
		loadApps(false);
		
		// set listeners.
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchDelete.setOnClickListener(new ClearSearchListener(this));
		appList.setOnTouchListener(new AppsManagerTouchListener(this));
		viewButton.setOnClickListener(new AppsManagerBackupClickListener(this));
		closeButton.setOnClickListener(new AppsManagerHideSheetListener(this));

		// Each ad slot gets its listener before load is called. onDestroy removes both listeners
		// and releases both slots.
		adManager = AdManager.getInstance(this);
		adManager.addListener(4, backupAdListener);
		adManager.load(4);
		adManager.addListener(12, syncAdListener);
		adManager.load(12);
		
		// Registered last. The three onEventMainThread methods receive the events until onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		// Get selected applications.
		List list = selection.getSelectedApps();
		// With nothing selected the click does nothing and the selection is kept.
		if (list.isEmpty()) {
			return;
		} else {
			switch (v.getId()) {
			case R.id.action_uninstall_layout: // Uninstall application.
				// Open and uninstall act only when exactly one app is selected, so list.get(0) is
				// that app. With two or more selected, the click only clears the selection.
				if (selection.selectedApps.size() == 1) {
					AppFileNameUtils.uninstallApp(this, ((AppBean) list.get(0)).packageName);
					EventLogger.logEvent(this, "appsmanager",
							"uninstall");
				}
				// Reset selection list.
				resetSelection();
				break;
			case R.id.action_open_layout: // Open application.
				if (selection.selectedApps.size() == 1) {
					AppFileNameUtils.openApp(this, ((AppBean) list.get(0)).packageName);

					EventLogger.logEvent(this, "appsmanager",
							"open");
				}
				// Reset selection list.
				resetSelection();
				break;
			case R.id.action_backup_layout: // Backup application.
				// startBackup reads the selection before resetSelection clears it. Swapping these
				// two lines would start a backup of nothing.
				startBackup();
				// Reset selection list.
				resetSelection();
				break;

			}
			// Reset selection list.
			resetSelection();
		}

	}

	/**
	 * Does nothing unless something is selected. For three selected apps of sizes 10, 20 and 5,
	 * totalCount becomes 3, selectedSize becomes 35, and the logged event is "backup(3)".
	 * selectedSize is summed again from scratch rather than trusting the running total.
	 */
	final void startBackup() {
		if (selection.selectedApps.size() > 0) {
			List selectedList = selection.getSelectedApps();

			String countStr = "(" + selectedList.size() + ")";

			handler.sendMessage(handler.obtainMessage(3));

			totalCount = selectedList.size();
			doneCount = 0;
			backedUpSize = 0;
			selectedSize = 0;
			for (int i = 0; i < totalCount; i++) {
				selectedSize += ((AppBean) selectedList.get(i)).size;
			}
			backupApp(selectedList, 0);

			EventLogger.logEvent(this, "appsmanager",
					"backup" + countStr);
		}
	}

	/**
	 * Clears the chosen apps and posts a redraw. It does not change selectMode or selectedSize.
	 */
	public final void resetSelection() {
		selection.clear();
		refreshList();
	}


	/**
	 * Starts the backup task for list[index]. When index equals the list size, it sends message 5
	 * instead. For a two-app list, indexes 0 and 1 start tasks and index 2 sends the message. An
	 * index past the size does neither.
	 */
	final void backupApp(List list, int index) {
		AppBean appBean = null;
		if (index < list.size()) {
			appBean = (AppBean) list.get(index);
		}

		if (appBean != null) {
			backupTask = new AppBackupTask(
					this, appBean.apkPath, appBean.appName,
					appBean.versionName, new BackupNextCallback(this, index,
							list, appBean));
			backupTask.executeTask(new Void[0]);
		}

		if (index == list.size()) {
			handler.sendMessage(handler.obtainMessage(5));
		}
	}

	/**
	 * Hides rows flagged as uninstalled. The row order comes from the current sortOrder field.
	 */
	final Cursor queryInstalledApps() {
		return queryApps("APP_IS_UNINSTALL = 0");
	}
	
	/**
	 * Any exception from the provider is printed and null is returned, so callers must accept a
	 * null cursor.
	 */
	private Cursor queryApps(String where) {
		Cursor cursor = null;
		
		try {
			cursor = getContentResolver().query(AppsProvider.CONTENT_URI,
					null, where, null, sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cursor;
	}

	/**
	 * The parameter shadows the field. The clause always starts with APP_TYPE ASC, so apps stay
	 * grouped by type. Even values sort ascending and odd values descending, with 0/1 by name, 2/3
	 * by size and 4/5 by last modified. For example, 3 gives "APP_TYPE ASC, APP_SIZE_VALUE DESC ".
	 */
	final String buildSortOrder(int sortOrder) {
		this.sortOrder = "APP_TYPE ASC, ";
		switch (sortOrder) {
		case 0:
			this.sortOrder += "APP_NAME  COLLATE LOCALIZED ASC ";
			break;
		case 1:
			this.sortOrder += "APP_NAME  COLLATE LOCALIZED DESC ";
			break;
		case 2:
			this.sortOrder += "APP_SIZE_VALUE ASC ";
			break;
		case 3:
			this.sortOrder += "APP_SIZE_VALUE DESC ";
			break;
		case 4:
			this.sortOrder += "APP_LAST_MODI_VALUE ASC ";
			break;
		case 5:
			this.sortOrder += "APP_LAST_MODI_VALUE DESC ";
			break;
		default:
			break;
		}

		return this.sortOrder;
	}

	/**
	 * changeCursor closes the previous cursor, so calling this again does not leak cursors. If the
	 * query fails, the adapter is left without a cursor.
	 */
	public final void refreshCursor() {
		Cursor allInst = queryInstalledApps();
		// Set the new cursor.
		if (cursorAdapter != null) {
			cursorAdapter.changeCursor(allInst);
			cursorAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts the screen into its loading state: the sheet shows its progress layout, and the search
	 * box and list are hidden behind the init progress layout. The selection and selectedSize are
	 * cleared. With syncFileSystem true, the rows are resynced in the background; otherwise
	 * LoadAppsTask reloads them.
	 */
	public final void loadApps(boolean syncFileSystem) {
		progressLayout.setVisibility(View.VISIBLE);
		completeLayout.setVisibility(View.GONE);
		searchBox.setVisibility(View.GONE);
		viewButton.setText(backingUp?R.string.cancel:R.string.backup_view);
		backupAd.setVisibility(View.GONE);
		backupBlankView.setVisibility(View.VISIBLE);

		resetSelection();
		selectedSize = 0;
		appList.setVisibility(View.GONE);
		initProgressLayout.setVisibility(View.VISIBLE);

		if (syncFileSystem) {
			// The old cursor is dropped and closed before the sync, so the list holds no rows
			// while the provider is rewritten.
			cursorAdapter.changeCursor(null);
			// Sync app data in the background and get notified when done.
			AppDataSyncer syncer = AppDataSyncer.getInstance(this);
			// The listener is added to the syncer before the runnable starts. Each call adds one
			// more listener and uses a new cached thread pool.
			SyncFinishedListener syncListener = new SyncFinishedListener(this);
			syncer.listeners.add(syncListener);
			Executors.newCachedThreadPool().execute(new AppSyncRunnable(syncer));
		} else {
			// Load applications.
			loadTask = new LoadAppsTask(this);
			loadTask.executeTask(new Void[0]);

			cursorAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onSelectionChanged() {
		refreshList();
	}

	@Override
	public final void onScanFinished() {
		refreshList();
	}

	@Override
	public final void onBackupFinished() {
		refreshList();
	}

	@Override
	public final void onDataChanged() {
		refreshList();
	}

	/**
	 * Views are never touched directly here. Every refresh is message 2 posted to the handler
	 * created in onCreate.
	 */
	private void refreshList() {
		handler.sendMessage(handler.obtainMessage(2));
	}

	BaseDialogBuilder cancelDialog;

	/**
	 * The dialog is kept in cancelDialog so the button listeners can reach it.
	 */
	final void showCancelDialog() {
		cancelDialog = DialogHelper.showDialog(this,
				null,
				getString(R.string.cancel_backup_dialog_msg),
				R.string.cancel, new CancelButtonListener(this),
				R.string.ok, new OkButtonListener(this));
	}

	/**
	 * Every other key, and back when no sheet shows and no select mode is on, falls through to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the sheet shows, back is always consumed: a running backup asks for
			// confirmation first, otherwise the sheet is dismissed and its listener reloads the list.
			if(bottomSheet.isSheetShowing()) {
				if (backingUp) {
					showCancelDialog();
				} else {
					bottomSheet.dismissSheet();
				}
				return result;
			}
			// In select mode, back clears the chosen apps and selectedSize instead of finishing
			// the activity.
			if (selectMode) {
				resetSelection();
				selectedSize = 0;
				return result;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		EventLogger.logEvent(this, "appsmanager",
				"null");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.apps_manager_menu, menu);
		return true;
	}

	/**
	 * The select-all title follows allSelected, so after toggleSelectAll the item reads "unselect
	 * all".
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem menuItem = menu.findItem(R.id.menu_backup_select_all);
		if (menuItem != null) {
			final int textId = allSelected ? R.string.unselect_all
					: R.string.select_all;
			menuItem.setTitle(textId);
		}

		return true;
	}

	/**
	 * While no sheet shows, super.onOptionsItemSelected is also called after any handled item, and
	 * its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// While the sheet shows, every menu item is ignored and false is returned.
		if(!bottomSheet.isSheetShowing() ) {
			// Handle item selection
			int id = item.getItemId();
			if (id == android.R.id.home) {
				finish();
			} else if (id == R.id.menu_backup_hitsory) {// Backup History
				Intent backupIntent = new Intent(this, AppsBackupHistoryActivity.class);
				startActivity(backupIntent);
			} else if (id == R.id.menu_backup_refresh) {
				// Refresh app list.
				if(bottomSheet.isSheetShowing()) {
					bottomSheet.dismissSheet();
				}
				loadApps(true);
			} else if (id == R.id.menu_backup_select_all) {
				// Select all or unselect all.
				toggleSelectAll();
			} else if (id == R.id.menu_backup_sort) {	//Sort order
				// The popup reports the chosen order through SortOrderListener.
				SortPopup sortPopup = new SortPopup(
						AppsManagerActivity.this,
						new SortOrderListener(this));
				sortPopup.dialog.setContentView(sortPopup.contentView);
				sortPopup.dialog.show();
				final Window window = sortPopup.dialog.getWindow();
				// The dialog is four fifths of the popup's screen width, e.g. 864 px on a 1080 px
				// screen.
				window.setLayout(sortPopup.screenWidth * 4 / 5,
						WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.CENTER_HORIZONTAL);
			}
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Selects every row in the adapter's current cursor. When a search filter is active, only the
	 * matching apps are selected. Each row is copied into an AppBean by column name, so a missing
	 * column throws IllegalArgumentException.
	 */
	private void toggleSelectAll() {
		selectMode = true;
		allSelected = !allSelected;
		if (allSelected) {
			List list = new ArrayList();
			Cursor cursor = cursorAdapter.getCursor();
			if (cursor != null && cursor.moveToFirst()) {// 获取列表中的所有应用
				do {
					AppBean bean = new AppBean();
					bean.appName = cursor.getString(cursor
							.getColumnIndexOrThrow("APP_NAME"));
					bean.versionName = cursor.getString(cursor
							.getColumnIndexOrThrow("APP_VERSION"));
					bean.size = cursor.getLong(cursor
							.getColumnIndexOrThrow("APP_SIZE_VALUE"));
					bean.apkPath = cursor.getString(cursor
							.getColumnIndexOrThrow("APP_APK_PATH"));
					bean.packageName = cursor.getString(cursor
							.getColumnIndexOrThrow("PACKAGE_NAME"));
					bean.appType = cursor.getInt(cursor
							.getColumnIndexOrThrow("APP_TYPE"));
					list.add(bean);
				} while (cursor.moveToNext());
			}
			selection.selectAll(list);
			selectedSize = 0;
			// selectedSize is rebuilt from the beans, e.g. three rows of sizes 4, 6 and 10 give
			// 20.
			for (int i = 0; i < list.size(); i++) {
				selectedSize += ((AppBean) list.get(i)).size;
			}
		} else {
			// Unselecting all also leaves select mode and sets selectedSize to zero.
			selectMode = false;
			selection.clear();
			selectedSize = 0;
		}
		cursorAdapter.notifyDataSetChanged();
	}

	/**
	 * Only views whose tag is an AppItemViewHolder are touched. In select mode the checkbox takes
	 * the place of the more icon and shows whether the package is in the selection.
	 */
	final void updateCheckbox(View view, String packageName) {
		// Only views whose tag is an AppItemViewHolder are changed. In select mode the checkbox
		// replaces the more icon and shows whether the package is selected.
		if (view.getTag() instanceof AppItemViewHolder) {
			AppItemViewHolder holder = (AppItemViewHolder) view.getTag();
			if (selectMode) {
				holder.moreView.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
				if (selection != null && selection.isSelected(packageName))
					holder.checkBox
							.setImageResource(R.drawable.checkbox_selected);
				else
					holder.checkBox
							.setImageResource(R.drawable.checkbox_normal);
			} else {
				holder.moreView.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each call builds a new AppBean from the row values. toggle returns true when the app was
	 * added, so its size is added; otherwise it is subtracted. Selecting and then deselecting a
	 * size-5 app takes selectedSize from 0 to 5 and back to 0. Outside select mode, the app is
	 * still toggled, but selectedSize and the adapter are not updated.
	 */
	public final void toggleAppSelection(String appName, String appVersion,
			long appSize, String apkPath, String packageName, int appType) {
		if (selection != null) {
			if (selectMode) {
				// Toggle item selection.
				AppBean beanObj = createAppBean(appName, appVersion,
						appSize, apkPath, packageName, appType);
				if (selection.toggle(beanObj)) {
					selectedSize += appSize;
				} else {
					selectedSize -= appSize;
				}
				cursorAdapter.notifyDataSetChanged();
			} else {
				AppBean beanObj = createAppBean(appName, appVersion,
						appSize, apkPath, packageName, appType);
				selectMode = false;
				selection.toggle(beanObj);
			}
		}
	}

	/**
	 * Static, so it can be called without an activity instance. Every field is copied as given,
	 * with no checks.
	 */
	static AppBean createAppBean(String appName, String versionName, long size,
								 String apkPath, String packageName, int appType) {
		AppBean bean = new AppBean();
		bean.appName = appName;
		bean.versionName = versionName;
		bean.size = size;
		bean.apkPath = apkPath;
		bean.packageName = packageName;
		bean.appType = appType;
		return bean;
	}

	/**
	 * Undoes onCreate: clears the selection, cancels the load task, removes both ad listeners,
	 * releases both ad slots and unregisters from EventBus.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (selection != null)
			selection.selectedApps.clear();
		if (loadTask != null)
			loadTask.cancelTask();
		if (adManager != null) {
			adManager.removeListener(4, backupAdListener);
			adManager.release(4);
			adManager.removeListener(12, syncAdListener);
			adManager.release(12);
		}
		
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A change in backups reloads the list straight from the provider, without a file-system sync.
	 */
	public void onEventMainThread(BackupChangedEvent event) {
		loadApps(false);
	}
	
	/**
	 * Runs on the main thread, whose Looper new Handler() needs. The reload runs 300 ms later.
	 */
	public void onEventMainThread(AppListChangedEvent event) {
		// Runs on the main thread, whose Looper new Handler() needs. The reload runs 300 ms later.
		if (event != null) {
			new Handler().postDelayed(new AppListChangedRunnable(this), 300);
		}
	}
	
	/**
	 * Same 300 ms delay as for app list changes, but the work is done by AppDataChangedRunnable.
	 */
	public void onEventMainThread(AppDataChangedEvent event) {
		if (event != null) {
			new Handler().postDelayed(new AppDataChangedRunnable(this), 300);
		}
	}

	// Filters the installed apps list by name.
	static void filterApps(AppsManagerActivity activity, String keyword) {
		String where = "(APP_IS_UNINSTALL = 0)";
		// An empty or null keyword keeps only the installed filter. Single quotes are doubled so
		// the keyword stays inside the literal, e.g. O'Neil gives APP_NAME LIKE '%O''Neil%'.
		if (!TextUtils.isEmpty(keyword)) {
			where += " AND (APP_NAME LIKE '%" + keyword.replace("'", "''") + "%' )";
		}
		// The result follows the activity's current sortOrder, because queryApps reads that field.
		if (activity.cursorAdapter != null) {
			Cursor cursor = activity.queryApps(where);
			// With no rows the adapter keeps its previous cursor and the empty one is closed; only
			// the empty view is shown instead of the list.
			if (cursor != null && cursor.getCount() > 0) {
				activity.cursorAdapter.changeCursor(cursor);
				activity.cursorAdapter.notifyDataSetChanged();
				activity.emptyView.setVisibility(View.GONE);
				activity.appList.setVisibility(View.VISIBLE);
			} else {
				if (cursor != null) {
					cursor.close();
				}
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.appList.setVisibility(View.GONE);
			}
		}
	}

	// Shows the native ad in the list header, or hides the header when there is none.
	static void showTopListAd(AppsManagerActivity activity, BaseAd ad) {
		// A null ad, or one that carries no native ad, hides the header, divider and ad view
		// together.
		if (ad != null) {
			NativeAd nativeAd = ((NativeAd2) ad).getNativeAd();
			if (nativeAd != null) {
				activity.topAdHeader.setVisibility(View.VISIBLE);
				activity.topAdDivider.setVisibility(View.VISIBLE);
				activity.topAd.setVisibility(View.VISIBLE);
				AdListTopStyle adView = activity.topAd;
				String placementId = ad.getPlacementId();
				RelativeLayout root = (RelativeLayout) adView.findViewById(com.fw.basemodules.R.id.root);
				TextView title = (TextView) adView.findViewById(com.fw.basemodules.R.id.ad_title);
				ImageView icon = (ImageView) adView.findViewById(com.fw.basemodules.R.id.ad_icon);
				TextView action = (TextView) adView.findViewById(com.fw.basemodules.R.id.ad_action);
				// Picasso loads the icon only when the ad has one. Otherwise the view keeps its
				// previous image.
				if (nativeAd.getAdIcon() != null) {
					Picasso.with(adView.getContext()).load(nativeAd.getAdIcon().getUrl()).into(icon, null);
				}
				title.setText(nativeAd.getAdTitle());
				action.setText(nativeAd.getAdCallToAction());
				// The old registration is removed before root is registered, so re-showing the
				// header binds clicks only to the current ad.
				nativeAd.unregisterView();
				nativeAd.registerViewForInteraction(root);
				// Both tracking calls use slot 12, the slot whose listener onCreate registers for
				// this header.
				AdTracker.trackEvent(adView.getContext(), nativeAd, placementId, 12, 1);
				AdTracker.trackImpression(adView.getContext(), nativeAd, placementId, 12);
			} else {
				activity.topAdHeader.setVisibility(View.GONE);
				activity.topAdDivider.setVisibility(View.GONE);
				activity.topAd.setVisibility(View.GONE);
			}
		} else {
			activity.topAdHeader.setVisibility(View.GONE);
			activity.topAdDivider.setVisibility(View.GONE);
			activity.topAd.setVisibility(View.GONE);
		}
	}
}
