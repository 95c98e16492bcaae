/*
 * Hides the soft keyboard of AppsStatusManagerActivity on any touch of the view this listener is
 * attached to.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class KeyboardHideListener implements View.OnTouchListener {
        final AppsStatusManagerActivity hostActivity;

        KeyboardHideListener(AppsStatusManagerActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            AppUtils.hideKeyboard(this.hostActivity);
            // Returning false leaves the touch unconsumed, so the view's own scrolling and clicks
            // still work.
            return false;
        }
    }
