/*
 * Turns each animated integer back into a size by multiplying it by 1024 and shows it, e.g. 5120
 * becomes 5,242,880.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;

final class MemoryUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;
    final boolean updateTotal;

    MemoryUpdateListener(CleanActivity cleanActivity, boolean updateTotal) {
        this.activity = cleanActivity;
        this.updateTotal = updateTotal;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        long size = ((Integer) valueAnimator.getAnimatedValue()).intValue() * 1024L;
        this.activity.showTotalSize(size);
        // Only when updateTotal is set does junkSize follow the shown value.
        if (this.updateTotal) {
            this.activity.junkSize = size;
        }
    }
}
