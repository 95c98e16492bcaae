package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Closes the ignore-list screen from the toolbar's back icon.
 */
final class BackClickListener implements View.OnClickListener {
    final CleanIgnoreListActivity activity;

    BackClickListener(CleanIgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
