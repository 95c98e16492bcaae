/*
 * Ties the kill of one package to the end of an animation on the boost screen. When the animator
 * finishes, a log line with the package name and the current time is written, then
 * AccessibilityUtil.killPackage is called for that package.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.util.Log;

import com.nineoldandroids.animation.Animator;
import com.ralrobex.battery.speed.booster.security.memory.util.AccessibilityUtil;

/**
 * Holds one package name and asks AccessibilityUtil to kill that package when onAnimationEnd is
 * called.
 */
final class KillProcessCallback implements Animator.AnimatorListener {
    final BoostActivity activity;
    final String packageName;

    KillProcessCallback(BoostActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The wall-clock millis in this line let the start of each kill be compared with other log
        // entries under the FF tag.
        Log.e("FF", "start kill: " + this.packageName + " , time: " + System.currentTimeMillis());
        AccessibilityUtil.killPackage(this.activity, this.packageName);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
