/*
 * Closes the boost shortcut screen on any tap by finishing the activity; nothing else is done
 * here.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class ShortCutCloseClickListener implements View.OnClickListener {
    final BoostShortCutActivity activity;

    ShortCutCloseClickListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
