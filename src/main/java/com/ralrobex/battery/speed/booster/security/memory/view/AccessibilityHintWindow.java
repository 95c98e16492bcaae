/*
 * Shows and removes a system-alert overlay that holds an inflated hint layout. The overlay is
 * pinned to the top of the screen, spans the display width and has a fixed height taken from a
 * resource. The constructor builds the view and the window parameters once. show and hide then add
 * or remove that same view through the WindowManager, and the added flag stops repeated calls from
 * adding or removing it twice.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.battery.speed.booster.security.memory.R;

public final class AccessibilityHintWindow {

    /**
     * True from a successful addView until the next successful removeView. It is set only after
     * the WindowManager call returns, so a call that throws leaves it unchanged.
     */
    private boolean added;
    private View hintView;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    public AccessibilityHintWindow(Context context,
                                   WindowManager manager) {
        windowManager = manager;
        hintView = LayoutInflater.from(context).inflate(
                R.layout.boost_accessbility_service_setting_hint, null,
                false);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP;
        // The hint neither takes key focus nor blocks touches outside its own bounds, so the
        // screen beneath stays usable while it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The height is a dimension resource converted to whole pixels. The width comes from the
        // display metrics read at construction, so it does not follow later rotation.
        int height = context
                .getResources()
                .getDimensionPixelOffset(
                        R.dimen.boost_accessbility_service_setting_hint_height);
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = height;
    }

    public final void hide() {
        try {
            // Any exception from removeView ends the call quietly, and added keeps its old value.
            if (added) {
                windowManager.removeView(hintView);
                added = false;
            }
            return;
        } catch (Exception e) {
        }
    }

    public final void show() {
        try {
            // Any exception from addView ends the call quietly, and added stays false, so a later
            // show tries again.
            if (!added) {
                windowManager.addView(hintView, layoutParams);
                added = true;
            }
            return;
        } catch (Exception e) {
        }
    }

}
