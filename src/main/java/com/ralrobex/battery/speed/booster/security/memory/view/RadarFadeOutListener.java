package com.ralrobex.battery.speed.booster.security.memory.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class RadarFadeOutListener implements Animator.AnimatorListener {
    final RadarFadeListener parent;

    RadarFadeOutListener(RadarFadeListener listener) {
        parent = listener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * Order matters: hide the pulse, advance the index, then post scanRunnable so the
     * next step sees the new index.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.pulseView.setVisibility(View.GONE);
        parent.radarGroup.advanceIndex();
        parent.radarGroup.handler.post(parent.radarGroup.scanRunnable);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
