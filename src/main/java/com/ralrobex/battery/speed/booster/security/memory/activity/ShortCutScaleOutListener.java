/*
 * Once the scale-out animation ends, hides the shortcut layout and posts the activity's
 * closeRunnable to run 500 ms later on the current thread's looper.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class ShortCutScaleOutListener implements Animation.AnimationListener {
    final ShortCutScaleOutRunnable parent;

    ShortCutScaleOutListener(ShortCutScaleOutRunnable parent) {
        this.parent = parent;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        this.parent.activity.shortcutLayout.setVisibility(View.GONE);
        new Handler().postDelayed(this.parent.activity.closeRunnable, 500);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
