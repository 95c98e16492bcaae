/*
 * Lists installed apps from the apps content provider in one of two modes set by the PAGE_TYPE
 * intent extra: mode 1 shows rows whose IS_CLEAN_WHITE flag is 1, and mode 0 (also the default
 * when no extras arrive) shows rows whose flag is 0. The mode sets the title, the logged event,
 * whether the empty-state layout is used and whether the options menu appears. queryApps supplies
 * the cursor for the list adapter, and the menu action in mode 1 opens a second instance of this
 * activity in mode 0. The static add and remove helpers flip the flag for one package through the
 * content resolver.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsCallback;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class CleanIgnoreListActivity extends BaseActivity {

    ListView listView;
    CleanIgnoreCursorAdapter adapter;
    public Handler handler;
    List items = new ArrayList();
    private ProgressBar spinner;
    private TextView messageText;
    TextView progressText;
    int pageType;
    LinearLayout progressLayout;
    int margin = 0;
    AppsCallback dataObserver = new IgnoreListObserver(this);
    private Toolbar toolbar;
    private Intent intent;
    private LinearLayout noIgnoreLayout;
    private ImageView addButton;

    /**
     * Sets IS_CLEAN_WHITE to 1 on every row whose PACKAGE_NAME matches and returns true when at
     * least one row changed, so an unknown package yields false.
     */
    static boolean addToIgnoreList(CleanIgnoreListActivity activity, String packageName) {
        ContentValues values = new ContentValues();
        values.put("IS_CLEAN_WHITE", Integer.valueOf(1));
        return activity.getContentResolver().update(AppsProvider.CONTENT_URI, values, "PACKAGE_NAME=?",
                new String[]{String.valueOf(packageName)}) > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // PAGE_TYPE is read before super.onCreate so pageType is already set when the title,
        // visibility and query below depend on it; Bundle.getInt returns 0 when the key is absent.
        if (getIntent() != null)
        {
            intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                pageType = bundle.getInt("PAGE_TYPE");
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);

        handler = new ProcessHandler(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show back icon
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        toolbar.setNavigationOnClickListener(
                new BackClickListener(this)
        );
        if (pageType == 1) {
            getSupportActionBar().setTitle(getString(R.string.ignore_list));
        }else if (pageType == 0){
            getSupportActionBar().setTitle(getString(R.string.add_to_ignore_list));
        }

        progressLayout = (LinearLayout) findViewById(R.id.init_apk_progress_layout);
        spinner = (ProgressBar) findViewById(R.id.spinningWheel);
        messageText = (TextView) findViewById(R.id.msg);
        progressText = (TextView) findViewById(R.id.progressNum);

        noIgnoreLayout = (LinearLayout) findViewById(R.id.no_ignore_layout);
        addButton = (ImageView)findViewById(R.id.add_ignore);
        margin = this.getResources().getDimensionPixelSize(R.dimen.margin_36);


        addButton.setOnClickListener(new AddIgnoreClickListener(this));

        listView = (ListView) findViewById(R.id.list_view);

        // Only mode 1 registers the empty view, so an empty ignore list shows the no-ignore layout
        // while an empty add page shows a blank list.
        if (pageType == 1) {
            noIgnoreLayout.setVisibility(View.VISIBLE);
            listView.setEmptyView(noIgnoreLayout);
        } else {
            noIgnoreLayout.setVisibility(View.GONE);
        }


        Cursor cursor = queryApps();

        if (adapter == null) {
            adapter = new CleanIgnoreCursorAdapter(this, this, cursor);
        }

        listView.setAdapter(adapter);

        if (pageType == 1){
            EventLogger.logEvent(this, "ignorelist", "null");
        }else if (pageType == 0){
            EventLogger.logEvent(this, "addtoignorelist", "null");
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning false keeps the ignore-list action off the add page; any
        // pageType other than 0 or 1 also gets no menu.
        if(pageType == 1) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.ignore_list_menu, menu);
            return true;
        }else if (pageType ==0){
            menu.clear();
            return false;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }


        // Neither branch returns early, so the superclass call still runs and its result is what
        // this method returns.
        if (id == R.id.action_ignore_list) {
            openAddPage();
        }


        return super.onOptionsItemSelected(item);
    }



    final Cursor queryApps() {
        Cursor cursor = null;

        // pageType is concatenated into the selection, so only rows that are not uninstalled, have
        // APP_TYPE 1 and have a flag equal to the mode are kept; mode 1 yields "(IS_CLEAN_WHITE =
        // 1 )".
        String condition = "(APP_IS_UNINSTALL = 0) AND (IS_CLEAN_WHITE = " + pageType + " ) AND (APP_TYPE= 1)";

        try {
            // Rows come back ordered by APP_NAME with locale-aware collation; any exception is
            // printed and the method returns a null cursor.
            cursor = getContentResolver().query(
                    AppsProvider.CONTENT_URI,
                    null,
                    condition,
                    null,
                    "APP_NAME  COLLATE LOCALIZED ASC "
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * message is a string resource id; the list is hidden and the counter starts at zero, so a
     * total of 12 shows "0/12".
     */
    final void showProgress(int message, int total) {
        progressLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        messageText.setText(message);
        progressText.setText("0/" + Integer.toString(total));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts a new instance of this same activity in mode 0, with the current one left below it.
     */
    final void openAddPage() {
        Intent intent = new Intent();
        intent.putExtra("PAGE_TYPE", 0);
        intent.setClass(this, CleanIgnoreListActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the flag back to 0, so the package leaves the ignore list and shows up on the add page
     * again; true only if a row matched.
     */
    static boolean removeFromIgnoreList(CleanIgnoreListActivity activity, String packageName) {
        ContentValues values = new ContentValues();
        values.put("IS_CLEAN_WHITE", Integer.valueOf(0));
        return activity.getContentResolver().update(AppsProvider.CONTENT_URI, values, "PACKAGE_NAME=?",
                new String[]{String.valueOf(packageName)}) > 0;
    }


}
