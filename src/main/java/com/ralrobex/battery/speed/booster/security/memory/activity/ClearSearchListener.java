package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Clear button of the search field in the apps manager or in the apps status list.
 */
final class ClearSearchListener implements View.OnClickListener {
        final AppsStatusManagerActivity hostActivity;
        final AppsManagerActivity managerActivity;

        ClearSearchListener(AppsStatusManagerActivity activity) {
            this.hostActivity = activity;
            this.managerActivity = null;
        }

        ClearSearchListener(AppsManagerActivity activity) {
            this.hostActivity = null;
            this.managerActivity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Clears the text, then reruns the filter with an empty query.
            if (managerActivity != null) {
                managerActivity.searchEdit.setText("");
                AppsManagerActivity.filterApps(managerActivity, "");
            } else {
                hostActivity.searchInput.setText("");
                AppsStatusManagerActivity.filterApps(hostActivity, "");
            }
        }
    }
