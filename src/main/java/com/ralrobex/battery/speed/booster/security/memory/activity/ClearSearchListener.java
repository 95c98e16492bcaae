package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {
        final AppsStatusManagerActivity hostActivity;

        ClearSearchListener(AppsStatusManagerActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onClick(View view) {
            // Clears the text, then reruns the filter with an empty query. searchInput must be
            // non-null here.
            hostActivity.searchInput.setText("");
            AppsStatusManagerActivity.filterApps(hostActivity, "");
        }
    }
