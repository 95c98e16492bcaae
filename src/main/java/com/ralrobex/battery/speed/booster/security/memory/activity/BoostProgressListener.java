/*
 * Shows and hides BoostActivity's scanning views around its boost animation and hands control to
 * finishBoostAnimation when the animation ends.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.nineoldandroids.animation.Animator;
import android.view.View;

final class BoostProgressListener implements Animator.AnimatorListener {
        final BoostActivity hostActivity;

        BoostProgressListener(BoostActivity activity) {
            this.hostActivity = activity;
        }

        /**
         * onAnimationStart shows processInfo and sets autoBoostEnabled. onAnimationEnd hides the scanning views,
         * drops handler work, clears the flag, then calls finishBoostAnimation.
         */
        @Override
        public final void onAnimationStart(Animator animator) {
            this.hostActivity.processInfo.setVisibility(View.VISIBLE);
            this.hostActivity.autoBoostEnabled = true;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // In this animation library cancel also calls onAnimationEnd, so this cleanup runs
            // after a cancelled animation too.
            this.hostActivity.stopScanning();
            this.hostActivity.radarScanView.setVisibility(View.GONE);
            this.hostActivity.processAppName.setVisibility(View.GONE);
            this.hostActivity.processAppIcon.setVisibility(View.GONE);
            this.hostActivity.scanningLayout.setVisibility(View.GONE);
            // After this, nothing posted earlier on the handler runs, so no queued callback can
            // show the hidden views again.
            this.hostActivity.handler.removeCallbacksAndMessages(null);
            this.hostActivity.autoBoostEnabled = false;
            BoostActivity.finishBoostAnimation(hostActivity);
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    }
