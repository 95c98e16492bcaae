package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.ValueAnimator;

final class BoostMemoryUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostActivity activity;
    final long totalBytes;
    final int maxProgress;

    BoostMemoryUpdateListener(BoostActivity activity, long totalBytes) {
        this.activity = activity;
        this.totalBytes = totalBytes;
        this.maxProgress = 100;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Scales the animated value against maxProgress. For example, 25 with totalBytes 4000 gives 25*4000/100 =
        // 1000. Multiplying first keeps precision, and the product is a long.
        long cleanedMem = ((Integer) animation.getAnimatedValue()).intValue() * totalBytes / maxProgress;
        this.activity.updateMemoryText(cleanedMem);
    }
}
