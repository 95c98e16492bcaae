/*
 * Drives the clean screen through its animation. At the start the radar and bottom bar are shown.
 * At the end the scanning views are swapped for a completion icon and a message with the cleaned
 * size. One second later the clean is finished through CleanFinishRunnable.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

final class CleanAnimatorListener implements Animator.AnimatorListener {
    final CleanActivity activity;
    final float cleanedSize;

    CleanAnimatorListener(CleanActivity cleanActivity, float cleanedSize) {
        this.activity = cleanActivity;
        this.cleanedSize = cleanedSize;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.activity.radarLayout.setVisibility(View.VISIBLE);
        this.activity.bottomProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.radarLayout.setVisibility(View.VISIBLE);
        this.activity.stopRadar();
        this.activity.scanningLayout.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.GONE);
        this.activity.bottomBtnLayout.setVisibility(View.GONE);
        this.activity.completeIcon.setVisibility(View.VISIBLE);
        // cleanedSize is truncated to a long before formatting, so 1536.9 is formatted as 1536.
        this.activity.scanStatus.setText(this.activity.getString(R.string.clean_complete_info, new Object[]{AppUtils.formatFileSize((long) this.cleanedSize)}));
        // new Handler() uses the looper of the thread running this callback, and the finish step
        // waits 1000 ms.
        new Handler().postDelayed(new CleanFinishRunnable(this), 1000);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
