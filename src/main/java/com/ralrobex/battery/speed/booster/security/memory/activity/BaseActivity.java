/*
 * Base activity that applies a theme passed in the intent, enables Up on the action bar, and
 * applies a saved locale to the resources. Home and Back are routed through popBackOrExit.
 * popBackOrExit pops a fragment when the back stack has one. Otherwise it finishes, or, when this
 * is the task root and not MainActivity, restarts the task at MainActivity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.fw.basemodules.activity.BaseModuleActivity;

import java.util.Locale;

public abstract class BaseActivity extends BaseModuleActivity {
    /**
     * Holds the EXTRA_THEME_ID value when that value is positive, else 0.
     */
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean themeApplied = false;
        Intent intent = this.getIntent();
        if(intent != null) {
            int themeFromIntent = intent.getIntExtra("EXTRA_THEME_ID", 0);
            this.themeId = themeFromIntent;
            if(themeFromIntent > 0) {
                // setTheme has to run before super.onCreate so the theme applies to the views
                // created there.
                this.setTheme(themeFromIntent);
                themeApplied = true;
            }
        }

        if(!themeApplied) {
            this.themeId = 0;
            if(this.themeId > 0) {
                this.setTheme(this.themeId);
            }
        }

        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if(!TextUtils.isEmpty(null)) {
                actionBar.setTitle(null);
            }

            actionBar.show();
        }

        if(this != null) {
            // Any locale error is swallowed, so a bad saved locale never stops onCreate.
            try {
                Locale locale = AppUtils.getSavedLocale(this);
                if(locale != null) {
                    Resources resources = this.getResources();
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    Configuration configuration = resources.getConfiguration();
                    configuration.locale = locale;
                    resources.updateConfiguration(configuration, displayMetrics);
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so fragments' own onOptionsItemSelected is never reached. Only
        // Home does anything.
        switch(item.getItemId()) {
            case android.R.id.home:
                popBackOrExit();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when a fragment was popped. Otherwise popBackOrExit may
        // already have finished or started MainActivity before the default Back handling also
        // runs.
        return keyCode == KeyEvent.KEYCODE_BACK && popBackOrExit()?true: super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when a fragment was popped. With a back stack of 2 it pops to 1 and
     * returns true. With a back stack of 0 in a non-root activity it finishes and returns false.
     */
    private boolean popBackOrExit() {
        boolean handled = true;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            Intent intent;
            // MainActivity, and any activity with another activity beneath it in the task, simply
            // finishes.
            if(this instanceof MainActivity || !this.isTaskRoot()) {
                this.finish();
            } else {
                // last activity of the task: go back to the main screen instead of leaving the app
                intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops this task's activities and makes MainActivity the
                // new root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(intent);

                // CLEAR_TASK exists only from API 11, so on older devices this activity finishes
                // itself explicitly.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    if(this != null && !(this instanceof MainActivity)) {
                        this.finish();
                    }
                }
            }

            // false tells onKeyDown to pass Back on to the default handling as well.
            handled = false;
        }

        return handled;
    }
}
