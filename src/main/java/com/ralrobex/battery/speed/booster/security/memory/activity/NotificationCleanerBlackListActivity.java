/*
 * Shows the installed apps stored in the AppsProvider content provider as a searchable list, along
 * with a switch whose starting state comes from NotificationUtils.isQuietNotificationsEnabled.
 * onCreate binds the views and hands this activity to separate listener objects for the switch,
 * the search box, the clear button and list touches, then starts a load task. filterApps re-runs
 * queryApps with the search text and swaps the adapter's cursor. The views and the adapter are
 * package-private fields, so those helper objects and the task can reach them.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;

import java.util.HashMap;

public class NotificationCleanerBlackListActivity extends BaseActivity {

    private Toolbar toolbar;

    ListView listView;
    View progressLayout;
    View contentLayout;
    TextView emptyText;
    RelativeLayout searchBoxLayout;
    EditText searchEdit;
    ImageView searchDeleteButton;
    View switchLayout;
    private SwitchCompat switchCheckBox;
    TextView statusText;
    HashMap cache;
    int marginHeight;

    NotificationBlackListAdapter adapter;

    public NotificationCleanerBlackListActivity() {
        cache = new HashMap();
    }

    @Override public void onCreate(Bundle inState) {
        super.onCreate(inState);
        setContentView(R.layout.activity_notification_cleaner_blacklist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(R.string.notification_cleaner);
        // Pixel size of the margin_48 dimension, converted once here.
        marginHeight = getResources().getDimensionPixelSize(R.dimen.margin_48);
        listView = (ListView) findViewById(R.id.file_manager_lv);
        progressLayout = findViewById(R.id.init_apk_progress_layout);
        emptyText = (TextView) findViewById(R.id.select_file_empty);
        searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        searchEdit = (EditText) findViewById(R.id.app_search_edit);
        searchDeleteButton = (ImageView) findViewById(R.id.app_search_delete);
        contentLayout = findViewById(R.id.content_layout);
        switchLayout = findViewById(R.id.notification_switch_layout);
        switchCheckBox = (SwitchCompat) switchLayout.findViewById(R.id.checkbox);
        statusText = (TextView) switchLayout.findViewById(R.id.checkbox_status_tv);
        switchCheckBox.setChecked(NotificationUtils.isQuietNotificationsEnabled(this));
        // The listener is given the activity rather than the switch, so it works through the
        // activity's fields.
        switchCheckBox.setOnCheckedChangeListener(new NotificationBlackListSwitchListener(this));
        searchEdit.addTextChangedListener(new NotificationBlackListSearchWatcher(this));
        searchEdit.setOnKeyListener(new NotificationBlackListKeyListener(this));
        searchDeleteButton.setOnClickListener(new NotificationBlackListClearListener(this));
        listView.setOnTouchListener(new NotificationBlackListTouchListener(this));

        // Loading runs in a task, not here; until it assigns adapter, filterApps does nothing.
        new NotificationBlackListLoadTask(this).executeTask(new Void[0]);
    }

    // Shows the apps matching the search text, or the empty view when none match
    void filterApps(String constraint) {
        // A null adapter means the list has not been built yet, so the search text is ignored.
        if (adapter != null) {
            Cursor cursor = queryApps(constraint);
            if (cursor != null && cursor.getCount() > 0) {
                adapter.changeCursor(cursor);
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // An empty cursor is never passed to the adapter, so it is closed here; otherwise
                // it would stay open.
                if (cursor != null) {
                    cursor.close();
                }
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    Cursor queryApps(String constraint) {
        // Keeps only rows not marked uninstalled, with APP_TYPE 1, and leaves out this app's own
        // package.
        String selectionCriteria =
                "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '" + getPackageName() + "') AND (APP_TYPE= 1)";
        String[] selectionArgs = null;
        // The search text goes in as a bound LIKE argument wrapped in wildcards, so "cam" becomes
        // "%cam%" and matches any name containing it; empty or null text adds no filter.
        if (!TextUtils.isEmpty(constraint)) {
            selectionCriteria += " AND (APP_NAME LIKE ? )";
            selectionArgs = new String[]{"%" + constraint + "%"};
        }
        Cursor cursor = null;
        try {
            // Rows are ordered by the intercept flag first, then alphabetically by name.
            cursor = getContentResolver().query(AppsProvider.CONTENT_URI, null,
                    selectionCriteria, selectionArgs, "APP_IS_INTERCEPT_NOTIFICATION, APP_NAME");
        } catch (Exception e) {
            // Any query failure is only printed, and the method returns null, which filterApps
            // treats as no matches.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
