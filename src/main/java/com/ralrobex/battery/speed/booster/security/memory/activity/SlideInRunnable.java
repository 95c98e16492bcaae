/*
 * Starts the finish screen's list slide-in: it loads slide_in_bottom, attaches
 * SlideInAnimationListener, starts the animation on the list view and then makes the view visible.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrobex.battery.speed.booster.security.memory.R;

final class SlideInRunnable implements Runnable {
    final BoostFinishActivity activity;

    SlideInRunnable(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Animation slideIn = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in_bottom);
        // The listener is attached before startAnimation, so its start callback, which binds the
        // adapter, is not missed.
        slideIn.setAnimationListener(new SlideInAnimationListener(this));
        this.activity.listView.startAnimation(slideIn);
        this.activity.listView.setVisibility(View.VISIBLE);
    }
}
