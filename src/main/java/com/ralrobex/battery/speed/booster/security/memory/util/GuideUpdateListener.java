/*
 * Works out each frame of the swipe hint from the finger's current offset: it stretches and shifts
 * the trail image and sets the rating bar's progress to match.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.animation.ValueAnimator;

final class GuideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideAnimationRunner owner;
    final float gestureDistance;
    final float gestureTrackingViewWidth;
    final float gestureRightMargin;

    GuideUpdateListener(GuideAnimationRunner owner, float gestureDistance, float gestureTrackingViewWidth, float gestureRightMargin) {
        this.owner = owner;
        this.gestureDistance = gestureDistance;
        this.gestureTrackingViewWidth = gestureTrackingViewWidth;
        this.gestureRightMargin = gestureRightMargin;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float val = (Float) animator.getAnimatedValue();
        // The trail grows over the first two thirds of the distance and shrinks over the last
        // third; with a distance of 300 px, offsets 100, 200, 250 and 300 give scales 1, 2, 1 and
        // 0.
        float middle = gestureDistance * 2.0f / 3.0f;
        float scale;

        if (val <= middle) {
            scale = val / middle * 2.0f;
        } else {
            scale = 2.0f - (val - middle) / (gestureDistance - middle) * 2.0f;
        }
        // Moves the trail left by half its scaled width and right by the margin times scale
        // divided by 2.5.
        val = val - gestureTrackingViewWidth * scale / 2.0f + gestureRightMargin * scale / 2.5f;
        owner.gestureTrackingView.setScaleX(scale);
        owner.gestureTrackingView.setTranslationX(val);
        // Progress is the fraction of the distance times 5, truncated; an offset of 150 out of 300
        // gives 2. These changes come from code rather than the user, so RatingChangeListener
        // ignores them.
        owner.ratingBar.setProgress(Float.valueOf((Float) animator.getAnimatedValue() / gestureDistance * 5.0f).intValue());
    }
}
