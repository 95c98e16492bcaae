/*
 * Starts the scale-out animation on the shortcut layout and attaches a ShortCutScaleOutListener to
 * carry out the hide and close steps.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.animation.AnimationUtils;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class ShortCutScaleOutRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShortCutScaleOutRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The animation is loaded once and kept in fadeAnimation; later runs reuse it but attach a
        // fresh listener.
        if (this.activity.fadeAnimation == null) {
            this.activity.fadeAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.scale_out);
        }
        this.activity.fadeAnimation.setAnimationListener(new ShortCutScaleOutListener(this));
        this.activity.shortcutLayout.startAnimation(this.activity.fadeAnimation);
    }
}
