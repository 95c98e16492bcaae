/*
 * Toggles one package in the host's selectedPackages when its row checkbox is tapped, then sets
 * the checkbox from the set.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class CheckboxToggleListener implements View.OnClickListener {
        final String packageName;
        final AppRowHolder holder;
        final AppListAdapter adapter;

        CheckboxToggleListener(AppListAdapter adapter, String packageName, AppRowHolder holder) {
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

            // A CheckBox flips itself before its click listener runs. Setting it from the set
            // keeps the box and the set in agreement whatever state the box was in.
            this.holder.checkBox.setChecked(this.adapter.hostActivity.selectedPackages.contains(this.packageName));
        }
    }
