/*
 * Hides the soft keyboard on any touch and returns false, so the touched view still receives and
 * handles the event as usual.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class AppsManagerTouchListener implements View.OnTouchListener {
    final AppsManagerActivity activity;

    AppsManagerTouchListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(this.activity);
        return false;
    }
}
