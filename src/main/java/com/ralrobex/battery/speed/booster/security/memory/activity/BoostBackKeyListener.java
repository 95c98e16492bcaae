/*
 * Handles keys pressed on the boost screen's accessibility prompt. Back while the prompt is
 * showing dismisses it, may cancel the boost and finish the activity when the boost came from a
 * notification, then calls showBoostAnimation and logs an accessible_no event.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

final class BoostBackKeyListener implements DialogInterface.OnKeyListener {
    final BoostActivity activity;

    BoostBackKeyListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The isShowing check keeps these steps from running
        // once the prompt is gone.
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.accessibilityDialog.dialog != null
                && activity.accessibilityDialog.dialog.isShowing()) {
            activity.accessibilityDialog.dismiss();
            // The activity is finished here, but there is no return, so showBoostAnimation and the
            // log call below still run in both cases.
            if (activity.fromNotification) {
                activity.cancelBoost();
                activity.finish();
            }
            activity.showBoostAnimation();
            EventLogger.logEvent(this.activity, "phoneboost", "accessible_no");
        }
        // Returning true for every key, Back or not, marks it as consumed, so the dialog never
        // handles keys itself.
        return true;
    }
}
