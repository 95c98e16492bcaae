/*
 * Animator listener for ProcessCleanActivity's spinner flip-out. Only the end callback acts, so
 * the done icon comes after the flip rather than during it.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Once the spinner has flipped out, removes it and fades in the done icon.
 */
final class LoadingFlipOutListener implements Animator.AnimatorListener {

    final ProcessCleanActivity activity;

    LoadingFlipOutListener(ProcessCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE removes the spinner and frees its space before showDoneIcon brings in the icon.
        activity.loadingLayout.setVisibility(View.GONE);
        ProcessCleanActivity.showDoneIcon(activity);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
