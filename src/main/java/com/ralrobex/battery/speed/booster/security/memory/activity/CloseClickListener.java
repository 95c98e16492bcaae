/*
 * Closes the process-clean screen by finishing its activity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Closes the process-clean dialog.
 */
final class CloseClickListener implements View.OnClickListener {

    final ProcessCleanActivity activity;

    CloseClickListener(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is stopped or saved here before the activity finishes.
        activity.finish();
    }
}
