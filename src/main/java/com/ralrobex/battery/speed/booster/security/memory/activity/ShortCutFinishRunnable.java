/*
 * Finishes the shortcut activity when run, reaching it through the animation listener that
 * scheduled it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

final class ShortCutFinishRunnable implements Runnable {
    final ShortCutAnimationEndListener parent;

    ShortCutFinishRunnable(ShortCutAnimationEndListener parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.activity.finish();
    }
}
