package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Opens the page that lists the apps which can still be added to the ignore list.
 */
final class AddIgnoreClickListener implements View.OnClickListener {
    final CleanIgnoreListActivity activity;

    AddIgnoreClickListener(CleanIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openAddPage();
    }
}
