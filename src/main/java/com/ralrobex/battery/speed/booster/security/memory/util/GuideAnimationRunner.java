/*
 * Plays the first-time swipe hint on the rating dialog. Each run animates the finger view across
 * the rating bar, GuideUpdateListener moves the trail and fills the bar on every frame, and
 * GuideAnimatorListener posts this same runner again 800 ms after the animation ends. runCount and
 * the guide layout's Boolean tag decide when the loop stops.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class GuideAnimationRunner implements Runnable {
    final RatingAndUpdateHelper owner;
    final View guideLayout;
    final View rootView;
    final ImageView gestureTrackingView;
    final RatingBar ratingBar;
    final ImageView gestureView;
    /**
     * Number of animations started so far; the third call stops, so the hint plays at most twice.
     */
    int runCount;
    /**
     * The runner that GuideAnimatorListener posts again, so the count carries over from run to
     * run.
     */
    Runnable self;

    GuideAnimationRunner(RatingAndUpdateHelper owner, View guideLayout, RatingBar ratingBar, View rootView, ImageView gestureTrackingView, ImageView gestureView) {
        this.owner = owner;
        this.guideLayout = guideLayout;
        this.ratingBar = ratingBar;
        this.rootView = rootView;
        this.gestureTrackingView = gestureTrackingView;
        this.gestureView = gestureView;
        runCount = 0;
        self = this;
    }

    @Override
    public final void run() {
        // Stops after two runs, or once GuideTouchListener has set the tag to true. The tag must
        // already hold a Boolean, which showRatingDialog ensures by setting it to false before
        // posting. Resetting the progress clears what the animation filled in.
        if (runCount == 2 || (Boolean) guideLayout.getTag()) {
            guideLayout.setVisibility(ImageView.GONE);
            ratingBar.setProgress(0);
            return;
        }
        runCount++;
        Resources res = rootView.getContext().getResources();
        // Width is read on each run, after layout, so it is the measured width.
        float gestureTrackingViewWidth = gestureTrackingView.getWidth();
        final float gestureDistance = res.getDimensionPixelSize(R.dimen.rating_guide_swipe_distance);
        final float gestureRightMargin = res.getDimensionPixelSize(R.dimen.rating_guide_gesture_margin);

        // Moves the finger from 0 to the swipe distance in one second, speeding up, with no
        // repeats inside a run.
        ObjectAnimator animator = ObjectAnimator.ofFloat(gestureView, "translationX", 0.0f, gestureDistance);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new GuideAnimatorListener(this));
        animator.addUpdateListener(new GuideUpdateListener(this, gestureDistance, gestureTrackingViewWidth, gestureRightMargin));
        animator.start();
    }
}
