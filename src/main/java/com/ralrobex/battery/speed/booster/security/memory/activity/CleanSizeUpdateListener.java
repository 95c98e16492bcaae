/*
 * Turns a float animator's value into a scanned size and a path label, passing both to
 * CleanActivity.showScannedSize on every frame.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;

final class CleanSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;
    final long durationMs;
    final float speedFactor;

    CleanSizeUpdateListener(CleanActivity activity, long durationMs, float progressFactor) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.speedFactor = progressFactor;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        String size;
        int progress = (int) ((Float) animation.getAnimatedValue()).floatValue();
        // The value is truncated to an int, then computed as progress * durationMs / speedFactor:
        // 50, 2000 and 4 give 25000. A speedFactor of 0 gives the largest long.
        long sizeBytes = (long) (progress * this.durationMs / this.speedFactor);
        // The label comes from the first junk item's children when it has any, and otherwise from
        // the whole junkItems list, even when that list is null or empty.
        if (this.activity.junkItems == null || this.activity.junkItems.size() <= 0 || ((JunkItem) this.activity.junkItems.get(0)).children == null || ((JunkItem) this.activity.junkItems.get(0)).children.size() <= 0) {
            size = CleanActivity.getItemPath(progress, this.activity.junkItems);
        } else {
            size = CleanActivity.getItemPath(progress, ((JunkItem) this.activity.junkItems.get(0)).children);
        }
        CleanActivity.showScannedSize(this.activity, sizeBytes, size);
    }
}
