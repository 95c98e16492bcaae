/*
 * Toggles one package in the host's selectedPackages when anywhere on its row is tapped, then
 * shows the result on the row's checkbox.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class RowToggleListener implements View.OnClickListener {
        final String packageName;
        final AppRowHolder holder;
        final AppListAdapter adapter;

        RowToggleListener(AppListAdapter adapter, String packageName, AppRowHolder holder) {
            this.adapter = adapter;
            this.packageName = packageName;
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            if(this.adapter.hostActivity.selectedPackages.contains(this.packageName)) {
                this.adapter.hostActivity.selectedPackages.remove(this.packageName);
            } else {
                this.adapter.hostActivity.selectedPackages.add(this.packageName);
            }

            // A row click does not flip the checkbox, so the box is set from the set to show the
            // new state.
            this.holder.checkBox.setChecked(this.adapter.hostActivity.selectedPackages.contains(this.packageName));
        }
    }
