/*
 * Handles the clean screen's scan messages, updating the shown junk size, the status text and the
 * bottom progress bar animation. The activity is held through a WeakReference, so once it has been
 * collected every message is dropped. All branches share the activity's progressAnimator. A branch
 * that animates cancels the running animator before replacing it, so a single animator drives the
 * bar at a time.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkItem;
import com.ralrobex.battery.speed.booster.security.memory.bean.JunkType;

import java.lang.ref.WeakReference;

final class CleanHandler extends Handler {
    private final WeakReference activityRef;

    CleanHandler(CleanActivity cleanActivity) {
        this.activityRef = new WeakReference(cleanActivity);
    }

    @Override
    public final void handleMessage(Message message) {
        CleanActivity cleanActivity = (CleanActivity) this.activityRef.get();
        if (cleanActivity != null) {
            switch (message.what) {
                case CleanActivity.MSG_ADDING_ITEM:
                    JunkItem junkItem = (JunkItem) message.obj;
                    Bundle data = message.getData();
                    // lastJunkSize takes the previous total first, and junkSize only grows: a
                    // bundle size of 4000 arriving after 6000 leaves junkSize at 6000.
                    cleanActivity.lastJunkSize = cleanActivity.junkSize;
                    long size = data.getLong("size");
                    if (size > cleanActivity.lastJunkSize) {
                        cleanActivity.junkSize = size;
                    }
                    // Both sizes are divided by 1024 and cast to int for the animation, e.g.
                    // 6,291,456 becomes 6144, with 500 passed as the duration.
                    cleanActivity.animateRandomProgress((int) (cleanActivity.lastJunkSize / 1024), (int) (cleanActivity.junkSize / 1024), 500, false);
                    cleanActivity.scanStatus.setText(junkItem.name);
                    cleanActivity.bottomProgressBar.getProgress();
                    int to = 0;
                    int from = 0;
                    // Cache items advance the bar by progressStep, and process-memory items
                    // head to 8000. Other types leave the bar untouched.
                    if (junkItem.type == JunkType.APP_SYSTEM_CACHE) {
                        from = cleanActivity.startProgress;
                        // For example, startProgress 2000 and progressStep 500 animate the bar
                        // from 2000 to 2500, and the next cache item starts from 2500.
                        cleanActivity.startProgress += cleanActivity.progressStep;
                        to = cleanActivity.startProgress;
                    } else if (junkItem.type == JunkType.PROCESS_MEMORY) {
                        from = cleanActivity.progress;
                        to = 8000;
                    }
                    if (to != 0) {
                        // The old animator is cancelled before the field is replaced, so it stops
                        // sending updates to the bar.
                        if (cleanActivity.progressAnimator != null) {
                            cleanActivity.progressAnimator.cancel();
                        }
                        cleanActivity.progressAnimator = ValueAnimator.ofInt(new int[]{from, to});
                        cleanActivity.progressAnimator.setDuration(300);
                        cleanActivity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        cleanActivity.progressAnimator.addUpdateListener(new CleanProgressBarListener(cleanActivity));
                        cleanActivity.progressAnimator.start();
                        return;
                    }
                    return;
                case CleanActivity.MSG_TOTAL_SIZE_FOUND:
                    // Removing countdownRunnable drops that pending callback once the total size
                    // is known.
                    cleanActivity.handler.removeCallbacks(cleanActivity.countdownRunnable);
                    // The total comes from a Bundle passed as obj, not from getData as with added
                    // items.
                    cleanActivity.junkSize = ((Bundle) message.obj).getLong("size");
                    if (cleanActivity.bottomProgressBar != null) {
                        // progress is raised to the bar's value if it is lower, so the final run
                        // never starts behind the bar; e.g. progress 5000 with the bar at 6200
                        // starts at 6200.
                        if (cleanActivity.progress < cleanActivity.bottomProgressBar.getProgress()) {
                            cleanActivity.progress = cleanActivity.bottomProgressBar.getProgress();
                        }
                        // The run to 10000 happens only when an animator already exists; if none
                        // was ever created, the bar is left as it is.
                        if (cleanActivity.progressAnimator != null) {
                            cleanActivity.progressAnimator.cancel();
                            cleanActivity.progressAnimator = ValueAnimator.ofInt(new int[]{cleanActivity.progress, 10000});
                            cleanActivity.progressAnimator.setDuration(300);
                            cleanActivity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            cleanActivity.progressAnimator.addUpdateListener(new CleanProgressFullListener(cleanActivity));
                            cleanActivity.progressAnimator.start();
                            return;
                        }
                        return;
                    }
                    return;
                case 2:
                    // Case 2 moves the bar from startProgress to 7000 over one second. It runs
                    // only while startProgress is below 7000 and an animator exists; e.g.
                    // startProgress 3000 animates from 3000 to 7000.
                    if (cleanActivity.startProgress < 7000 && cleanActivity.progressAnimator != null) {
                        cleanActivity.progressAnimator.cancel();
                        cleanActivity.progressAnimator = ValueAnimator.ofInt(new int[]{cleanActivity.startProgress, 7000});
                        cleanActivity.progressAnimator.setDuration(1000);
                        cleanActivity.progressAnimator.setInterpolator(new DecelerateInterpolator());
                        cleanActivity.progressAnimator.addUpdateListener(new CleanProgressUpdateListener(cleanActivity));
                        cleanActivity.progressAnimator.start();
                        return;
                    }
                    return;
                case 3:
                    // Case 3 shows the memory junk status and passes 8000 and 3600 to
                    // animateProgress.
                    cleanActivity.scanStatus.setText(R.string.memory_junk);
                    cleanActivity.animateProgress(8000, 3600);
                    return;
                default:
                    return;
            }
        }
    }
}
