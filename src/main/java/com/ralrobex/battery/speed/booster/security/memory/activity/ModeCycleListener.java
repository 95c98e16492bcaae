/*
 * On click, advances AppsStatusManagerActivity to the next list mode by passing listMode plus one
 * to setListMode.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class ModeCycleListener implements View.OnClickListener {
        final AppsStatusManagerActivity hostActivity;

        ModeCycleListener(AppsStatusManagerActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.hostActivity.setListMode(this.hostActivity.listMode + 1);
        }
    }
