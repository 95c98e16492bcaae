/*
 * Hands off from the finished scan animation to cleaning. When the animation ends, it stops the
 * service's scan and starts the service's CleanTask once. It then switches the status text and
 * runs the clean animation sized by totalSize.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.Animator;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanTask;
import com.ralrobex.battery.speed.booster.security.memory.service.CleanerService;

final class CleanStartListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CleanStartListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    /**
     * The scan is stopped before cleaning starts.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.cleanerService.stopScan();
        CleanerService cleanerService = this.activity.cleanerService;
        // A new CleanTask is created only if none exists, so repeated calls never start a second
        // one.
        if (cleanerService.cleanTask == null) {
            cleanerService.cleanTask = new CleanTask(cleanerService);
            cleanerService.cleanTask.execute(new Void[0]);
        }
        this.activity.scanStatus.setText(this.activity.getString(R.string.clean_junk_files));
        // Sizes the clean animation by the total that the scan collected in the activity.
        CleanActivity.startCleanAnimation(this.activity, this.activity.totalSize);
        CleanActivity.showScanState(this.activity, 1);
    }

    /**
     * Cancel itself does nothing here. android.animation still calls onAnimationEnd after a
     * cancel, so cleaning starts then as well.
     */
    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
