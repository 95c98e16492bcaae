package com.fw.ls.timely.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the slide animation of MobileChargingView: when the view slid out, its slide listener is
 * told.
 */
final class SlideAnimatorListener extends AnimatorListenerAdapter {
    final MobileChargingView view;
    final boolean slidOut;

    SlideAnimatorListener(MobileChargingView view, boolean slidOut) {
        this.view = view;
        this.slidOut = slidOut;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.slidOut && this.view.slideListener != null) {
            this.view.slideListener.onSlideOut();
        }
    }
}
