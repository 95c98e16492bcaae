package com.ralrobex.battery.speed.booster.security.memory.view;

import com.nineoldandroids.animation.Animator;

final class RadarFadeOutListener implements Animator.AnimatorListener {
    final RadarFadeListener parent;

    RadarFadeOutListener(RadarFadeListener radarfadelistener) {
        parent = radarfadelistener;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * Order matters: hide the pulse (8 is GONE), advance the index, then post scanRunnable so the
     * next step sees the new index.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.pulseView.setVisibility(8);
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
