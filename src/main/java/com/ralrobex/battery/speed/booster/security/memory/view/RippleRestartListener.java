/*
 * Restarts a RippleBackground once its animation ends. It resets the ripple, and 200 ms later a
 * RippleRestartTask starts it again unless it has been stopped.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;

final class RippleRestartListener implements Animator.AnimatorListener {
    final RippleBackground ripple;

    RippleRestartListener(RippleBackground background) {
        ripple = background;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        try {
            ripple.resetRipple();
            // The new Handler binds to the calling thread's Looper. On a thread with no Looper it
            // throws, and the catch skips the restart.
            Handler handler = new Handler();
            handler.postDelayed(new RippleRestartTask(this), 200L);
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

}
