/*
 * Listener for one radar pulse step. It reveals a RadarPulseView when that view's animation
 * starts. When the animation ends, it chains a fade-out whose listener, RadarFadeOutListener,
 * hides the view, advances the group's index and posts the next scan step.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

/**
 * onAnimationStart makes the pulse view visible. onAnimationEnd runs a 200 ms
 * FadeOut on it, chained to RadarFadeOutListener.
 */
final class RadarFadeListener implements Animator.AnimatorListener {
    /**
     * The group whose index and handler the chained fade-out listener uses to drive the next step.
     */
    final RadarViewGroup radarGroup;
    final RadarPulseView pulseView;

    RadarFadeListener(RadarViewGroup group, RadarPulseView view) {
        radarGroup = group;
        pulseView = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        pulseView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        YoYo.AnimationComposer fadeOut = YoYo
                .with(Techniques.FadeOut);
        fadeOut.duration(200L);
        // Passing this listener gives the fade-out listener access to both the pulse view and the
        // radar group.
        fadeOut.withListener(new RadarFadeOutListener(this)).playOn(pulseView);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

}
