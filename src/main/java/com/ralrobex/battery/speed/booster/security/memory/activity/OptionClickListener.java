package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
        final String packageName;
        final String appName;
        final AppListAdapter adapter;
        final AppRowHolder holder;

        OptionClickListener(AppListAdapter adapter, String packageName, String appName, AppRowHolder holder) {
            this.adapter = adapter;
            this.packageName = packageName;
            this.appName = appName;
            this.holder = holder;
        }

        @Override
        public final void onClick(View view) {
            // Flips this app's flag by package and display name.
            adapter.hostActivity.toggleApp(packageName,
                    appName);

            // Refreshes the lock icon from lockStates as it stands once toggleApp returns.
            adapter.updateLockIcon(this.holder.lockButton, this.packageName);
        }
    }
