package com.fw.basemodules.view;

import android.animation.ValueAnimator;

/**
 * Moves the bright band of a ShimmerFrameLayout to the animator's position and redraws it.
 */
final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShimmerFrameLayout layout;

    ShimmerUpdateListener(ShimmerFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.layout.progress = (Float) animation.getAnimatedValue();
        this.layout.invalidate();
    }
}
