/*
 * Runs when the shortcut animation ends. If no ad has been shown, it schedules the activity to
 * finish; in every case it then makes the root layout and the done dialog send taps to the
 * activity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.os.Handler;
import android.view.animation.Animation;

final class ShortCutAnimationEndListener implements Animation.AnimationListener {
    final BoostShortCutActivity activity;

    ShortCutAnimationEndListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        Handler handler = new Handler();
        if (!this.activity.adShown) {
            // ShortCutFinishRunnable closes the screen 4000 ms later.
            handler.postDelayed(new ShortCutFinishRunnable(this), 4000);
        }
        this.activity.rootLayout.setOnClickListener(this.activity);
        this.activity.doneDialog.setOnClickListener(this.activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
