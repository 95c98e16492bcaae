/*
 * Each constructor fills exactly one of the two activity fields. onKey checks managerActivity
 * first to pick which activity's filterApps to call, using that activity's field text as typed.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

/**
 * Runs the search when Enter goes down in the search field of the apps manager or of the apps
 * status list, then hides the keyboard.
 */
final class SearchKeyListener implements View.OnKeyListener {
        final AppsStatusManagerActivity hostActivity;
        final AppsManagerActivity managerActivity;

        SearchKeyListener(AppsStatusManagerActivity activity) {
            this.hostActivity = activity;
            this.managerActivity = null;
        }

        SearchKeyListener(AppsManagerActivity activity) {
            this.hostActivity = null;
            this.managerActivity = activity;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is consumed. Its key-up and every other key return false
            // and reach the field as normal.
            switch(event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    if(keyCode == KeyEvent.KEYCODE_ENTER) {
                        if(this.managerActivity != null) {
                            AppsManagerActivity.filterApps(managerActivity, this.managerActivity.searchEdit.getText().toString());
                            AppUtils.hideKeyboard(this.managerActivity);
                        } else if(this.hostActivity.searchInput != null) {
                            AppsStatusManagerActivity.filterApps(hostActivity, this.hostActivity.searchInput.getText().toString());
                            AppUtils.hideKeyboard(this.hostActivity);
                        }

                        return true;
                    }
                default:
                    return false;
            }
        }
    }
