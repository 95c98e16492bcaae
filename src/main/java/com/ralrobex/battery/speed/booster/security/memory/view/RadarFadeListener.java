package com.ralrobex.battery.speed.booster.security.memory.view;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

/**
 * onAnimationStart makes the pulse view visible (0 is VISIBLE). onAnimationEnd runs a 200 ms
 * FadeOut on it, chained to RadarFadeOutListener.
 */
final class RadarFadeListener implements Animator.AnimatorListener {
    final RadarViewGroup radarGroup;
    final RadarPulseView pulseView;

    RadarFadeListener(RadarViewGroup radarviewgroup, RadarPulseView radarpulseview) {
        radarGroup = radarviewgroup;
        pulseView = radarpulseview;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        pulseView.setVisibility(0);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        YoYo.AnimationComposer animationbuilder = YoYo
                .with(Techniques.FadeOut);
        animationbuilder.duration(200L);
        animationbuilder.withListener(new RadarFadeOutListener(this)).playOn(pulseView);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

}
