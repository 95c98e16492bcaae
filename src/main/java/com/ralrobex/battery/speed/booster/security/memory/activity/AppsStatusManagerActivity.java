/*
 * Shows installed apps from the AppsProvider content provider and lets the user flip one per-app
 * flag column. onCreate reads PAGE_TARGET from the intent extras. Target 1 sets up an ignore list
 * on the IS_CLEAN_WHITE column, limited to user apps and starting in mode 1; target 0 finishes.
 * listMode drives the query, the title, the menu items and the list header. Mode 0 sorts
 * recommended apps first, mode 1 lists apps whose flag is 1, and mode 2 lists apps whose flag is
 * 0. Each mode change starts a new AppListLoadTask, and toggleApp writes one row and caches the
 * result in lockStates.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppsStatusManagerActivity extends BaseActivity {
    int margin;
    private int pageTarget;
    /**
     * Set per page target in onCreate; userAppsOnly adds the APP_TYPE filter in queryApps, and
     * showSetting gates the setting menu item.
     */
    private boolean showSetting, listEditable, userAppsOnly, showAll;
    /**
     * Title resources for modes 0, 1 and 2, read by updateTitle.
     */
    private int titleRes0, titleRes1, titleRes2;
    int headerTextRes;
    private int addedMsgRes, removedMsgRes;
    AppListAdapter appListAdapter;
    ListView appListView;
    private Toolbar toolbar;
    View headerView, loadingView, lockBtnLayout;
    RelativeLayout modeBar;
    EditText searchInput;
    ImageView clearSearchButton;
    TextView emptyView;
    private TextView lockAppNum;
    private View lockBtn;

    /**
     * The column that toggleApp writes and that queryApps filters on in modes 1 and 2.
     */
    String filterColumn;
    /**
     * Package names written with APP_IS_LOCKED = 1 when page target 2 moves from mode 0 to mode 1.
     */
    List selectedPackages = new ArrayList();
    /**
     * Maps package name to a Boolean copy of its flag; a missing key is treated as false.
     */
    HashMap lockStates = new HashMap();

    private MenuItem settingItem, addItem;

    private boolean dirtyFlag;

    /**
     * 0, 1 or 2.
     */
    int listMode;
    /**
     * Reset to 0 on each mode change.
     */
    int retryCount = 0;
    boolean retryOnEmpty;
    // Runs the delayed load retries, so a new load can drop the ones still waiting.
    final Handler handler = new Handler();

    int closeIconRes;

    int addIconRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 for a missing key, so no intent, no extras or no PAGE_TARGET all end in
        // the finish branch.
        int pageTarget = 0;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                pageTarget = extras.getInt("PAGE_TARGET");
            }
        }
        this.pageTarget = pageTarget;
        if (pageTarget == 0) {
            Log.e("AppsStatusManager", "Page target not defined");
            // finish only schedules the close, so the views below are still set up and a load
            // still starts.
            finish();
        } else if (pageTarget == 1) {
            showSetting = false;
            listEditable = false;
            userAppsOnly = true;
            showAll = false;
            listMode = 1;
            retryOnEmpty = false;
            filterColumn = "IS_CLEAN_WHITE";
            titleRes0 = R.string.ignore_list;
            titleRes1 = R.string.ignore_list;
            titleRes2 = R.string.add_to_ignore_list;
            headerTextRes = R.string.add_to_ignore_list;
            addedMsgRes = R.string.ignore_list_added;
            removedMsgRes = R.string.ignore_list_removed;
            closeIconRes = R.drawable.ic_close_gray;
            addIconRes = R.drawable.ic_add_gray;
        }
        setContentView(R.layout.activity_apps_status_manager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);

        // Set toolbar title
        updateTitle();

        margin = getResources().getDimensionPixelSize(R.dimen.margin_48);


        appListView = (ListView) findViewById(R.id.file_manager_lv);
        lockBtnLayout = findViewById(R.id.lock_btn_layout);
        lockBtn = findViewById(R.id.lock_btn);
        lockAppNum = (TextView) findViewById(R.id.lock_app_num);
        loadingView = findViewById(R.id.init_apk_progress_layout);

        emptyView = (TextView) findViewById(R.id.select_file_empty);

        modeBar = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        searchInput = (EditText) findViewById(R.id.app_search_edit);
        clearSearchButton = (ImageView) findViewById(R.id.app_search_delete);

        // Each listener is handed the activity itself.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        clearSearchButton.setOnClickListener(new ClearSearchListener(this));
        appListView.setOnTouchListener(new KeyboardHideListener(this));
        // The first load uses the mode chosen above.
        new AppListLoadTask(this).execute();
    }

    /**
     * Each mode has its own title. Any other mode, or mode 0 without a title of its own (every
     * target but 1), leaves the current title unchanged.
     */
    final void updateTitle() {
        switch (listMode) {
            case 0:
                if (titleRes0 != 0) {
                    setTitle(titleRes0);
                }

                break;
            case 1:
                setTitle(titleRes1);

                break;
            case 2:
                setTitle(titleRes2);
                break;
        }
    }

    /**
     * Sets the mode's title, then the menu items. Both items are hidden first so that stale
     * visibility from the previous mode never survives. Add is shown only in mode 1, and setting
     * only when showSetting is set. The items stay null until onCreateOptionsMenu has run.
     */
    final void updateActionBar() {
        updateTitle();
        if (settingItem != null) {
            settingItem.setVisible(false);
        }
        if (addItem != null) {
            addItem.setVisible(false);
        }
        switch (listMode) {
            case 1:
                if (addItem != null) {
                    addItem.setVisible(true);
                }
                if (showSetting && settingItem != null) {
                    settingItem.setVisible(true);
                }
                break;
            case 2:
                if (showSetting && settingItem != null) {
                    settingItem.setVisible(true);
                }
                break;
        }
    }

    // Shows the apps matching the keyword, or the empty view when nothing matches
    static void filterApps(AppsStatusManagerActivity activity, String keyword) {
        // Does nothing until appListAdapter has been set.
        if (activity.appListAdapter != null) {
            Cursor cursor = activity.queryApps(keyword);
            if (cursor != null && cursor.getCount() > 0) {
                activity.appListAdapter.changeCursor(cursor);
                activity.appListAdapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
                activity.appListView.setVisibility(View.VISIBLE);
            } else {
                // An empty cursor is never handed to the adapter, so it is closed here.
                if (cursor != null) {
                    cursor.close();
                }
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.appListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only mode 1 builds a header, with a click listener and headerTextRes as its label. Mode 0
     * leaves any existing headerView as it is, and every other mode clears it.
     */
    void createHeaderView() {
        switch (listMode) {
            case 0:
                break;
            case 1:
                headerView = LayoutInflater.from(this)
                        .inflate(R.layout.apps_status_manager_lv_header_2, null, false);
                headerView.setOnClickListener(new ModeCycleListener(this));
                ((TextView) headerView.findViewById(R.id.btn_tv)).setText(headerTextRes);
                break;
            default:
                headerView = null;
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apps_status_manager_menu, menu);
        // Kept so updateActionBar can toggle them. Earlier calls found them null, so it is called
        // again here.
        settingItem = menu.findItem(R.id.setting);
        addItem = menu.findItem(R.id.action_add);
        updateActionBar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home in mode 2 goes back to mode 1 instead of closing the screen.
            if (listMode == 2) {
                setListMode(1);
                return result;
            }
            finish();
        } else if (id == R.id.action_add) {
            // Add is visible only in mode 1, so this normally moves from mode 1 to mode 2.
            setListMode(listMode + 1);
        }

        // Reached for home in modes 0 and 1 after finish, and for add after the mode change.
        result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume; toggleApp sets it after each successful write.
        dirtyFlag = false;
        // Page target 2 is logged as "appslocker" and every other target as "ignorelist".
        if (pageTarget == 2) {
                EventLogger.logEvent(this, "appslocker", "null");
        } else {
                EventLogger.logEvent(this, "ignorelist", "null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in mode 2 is consumed and returns to mode 1; other modes use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && listMode == 2) {
            setListMode(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Flips filterColumn for one package. Only modes 1 and 2 act; mode 0 changes nothing. The
     * result is always true.
     */
    final boolean toggleApp(String packageName, String appName) {
        switch (listMode) {
            case 1:
            case 2:
                Boolean checked;
                // An app with no cached state counts as unchecked, so its first toggle writes 1.
                if (lockStates.containsKey(packageName)) {
                    checked = (Boolean) lockStates.get(packageName);
                } else {
                    checked = false;
                }
                ContentValues values = new ContentValues();
                if (checked) {
                    // For example, a package cached as true gets 0 written and then shows the
                    // removed message.
                    values.put(filterColumn, 0);
                } else {
                    values.put(filterColumn, 1);
                    // Analytics only record additions on target 1. Exceptions from the tracker are
                    // swallowed, so the update still runs.
                    if (pageTarget == 1) {
                        String label = appName + "_" + packageName;
                        if (this != null) {
                            try {
                                AnalyticsReporter.getInstance(this).trackEvent("ignorelist", label, null);
                            } catch (Exception e) {
                            }
                        }
                        EventLogger.logEvent(this, "ignorelist", "add");
                    }
                }
                // Matches rows by PACKAGE_NAME and returns the number of rows changed.
                int updated = getContentResolver().update(AppsProvider.CONTENT_URI, values, "PACKAGE_NAME='" + packageName
                        + "'", null);
                // The cached state and the toast change only when the provider actually updated a
                // row, keeping lockStates in line with the stored value. The toast uses the
                // state before the flip: a previously checked app shows the removed message.
                if (updated > 0) {
                    dirtyFlag = true;
                    lockStates.put(packageName, !checked);
                    Toast.makeText(this, getString(checked ? removedMsgRes : addedMsgRes, appName), Toast.LENGTH_SHORT).
                            show();
                }
                break;
        }
        return true;
    }

    final void setListMode(int newMode) {
        // The batch lock and the preference write happen only for page target 2 moving from mode 0
        // to mode 1.
        if (pageTarget == 2 && listMode == 0 && newMode == 1) {
            // Leaving the initial selection in app-lock mode: lock the selected apps
            if (selectedPackages.size() > 0) {
                // One update per selected package, all sent as a single batch.
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                String packageName;
                for (Iterator it = selectedPackages.iterator(); it.hasNext(); ) {
                    packageName = (String) it.next();
                    ops.add(ContentProviderOperation.newUpdate(AppsProvider.CONTENT_URI).
                            withValue("APP_IS_LOCKED", 1).
                            withSelection("PACKAGE_NAME='" + packageName + "'", null).
                            withYieldAllowed(true).
                            build());
                }
                try {
                    // Batch failures are ignored, and the preference below is still written.
                    getContentResolver().applyBatch(AppsProvider.AUTHORITY, ops);
                } catch (RemoteException | OperationApplicationException ignored) {
                }
            }
            SharedPreferences sp = getSharedPreferences("SpeedBooster", MODE_PRIVATE);
            // commit writes synchronously before the mode changes.
            sp.edit().putBoolean("apps_locker_initialized", true).commit();
        }

        listMode = newMode;
        // The retry counter is reset and the list reloaded for the new mode.
        retryCount = 0;
        new AppListLoadTask(this).execute();
    }

    /**
     * Drops the load retries still waiting, since a new load is starting.
     */
    final void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the selection from the mode, userAppsOnly and the keyword. For target 1 in mode 1
     * with keyword "ma" it yields "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '<own package>')
     * AND (IS_CLEAN_WHITE = 1) AND (APP_TYPE= 1) AND (APP_NAME LIKE '%ma%' )".
     */
    final Cursor queryApps(String keyword) {
        String where = "(APP_IS_UNINSTALL = 0)";
        String sortOrder = "APP_NAME COLLATE LOCALIZED ASC";
        where += " AND (PACKAGE_NAME != '" + getPackageName() + "')";

        switch (listMode) {
            case 0:
                // Mode 0 adds no flag filter and only changes the sort order.
                sortOrder = "APP_IS_RECOMMENDED_LOCK DESC, APP_NAME ASC";
                break;
            case 1:
                where += " AND (" + this.filterColumn + " = 1)";
                break;
            case 2:
                where += " AND (" + this.filterColumn + " = 0)";
                break;
        }

        if (userAppsOnly) {
            where += " AND (APP_TYPE= 1)";
        }

        // sqlEscapeString quotes the pattern and doubles any single quotes. A % or _ typed in the
        // keyword still acts as a LIKE wildcard.
        if (!TextUtils.isEmpty(keyword)) {
            where += " AND (APP_NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + keyword + "%") + " )";
        }

        Cursor cursor = null;
        // Query errors are printed and null is returned, so callers must handle a null cursor.
        try {
            cursor = getContentResolver()
                    .query(AppsProvider.CONTENT_URI, null, where, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
