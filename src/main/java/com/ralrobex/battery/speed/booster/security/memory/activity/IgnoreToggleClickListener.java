/*
 * Bound to one row's package, a tap adds that package to the ignore list or removes it through
 * CleanIgnoreListActivity's static helpers, then swaps in a fresh cursor.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Moves one app into the ignore list (add page) or out of it (ignore-list page), then reloads the
 * rows.
 */
final class IgnoreToggleClickListener implements View.OnClickListener {
    final CleanIgnoreListActivity activity;
    final String packageName;

    IgnoreToggleClickListener(CleanIgnoreListActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {
        // A pageType of 1 is the ignore-list page, and any other value takes the add path. The
        // toast shows only when the helper reports a change, but the cursor is reloaded either
        // way.
        if (activity.pageType == 1) {
            if (CleanIgnoreListActivity.removeFromIgnoreList(activity, packageName)) {
                Toast.makeText(activity, R.string.ignore_list_removed, Toast.LENGTH_SHORT).show();
            }
        } else if (CleanIgnoreListActivity.addToIgnoreList(activity, packageName)) {
            Toast.makeText(activity, R.string.ignore_list_added, Toast.LENGTH_SHORT).show();
        }
        activity.adapter.changeCursor(activity.queryApps());
    }
}
