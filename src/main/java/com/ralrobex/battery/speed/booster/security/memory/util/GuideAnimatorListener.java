/*
 * Links the swipe animation to the loop: it shows the trail when each animation starts and
 * schedules the next run 800 ms after it ends.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.animation.Animator;
import android.widget.ImageView;

final class GuideAnimatorListener implements Animator.AnimatorListener {
    final GuideAnimationRunner owner;

    GuideAnimatorListener(GuideAnimationRunner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The trail starts INVISIBLE at zero scale, so it appears only once the motion begins.
        owner.gestureTrackingView.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Posting the shared runner keeps its runCount, which is what ends the loop.
        owner.gestureView.postDelayed(owner.self, 800);
    }

    /**
     * A cancelled animation schedules nothing, so the loop stops there.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
