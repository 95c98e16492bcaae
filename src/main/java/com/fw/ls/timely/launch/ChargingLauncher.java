/*
 * Opens the charging activity through a Handler when PackageHelper does not block launching.
 * Charging state 1 posts a task that launches at once and again two seconds later. Any other state
 * posts one launch after two seconds.
 */
package com.fw.ls.timely.launch;

import android.content.Context;
import android.os.Handler;

import com.fw.basemodules.util.PackageHelper;

public final class ChargingLauncher {
    public RepeatingLaunchTask repeatingTask;
    public LaunchOnceTask delayedTask;
    public Handler handler = new Handler();
    Context context;

    public ChargingLauncher(Context context) {
        this.context = context;
    }

    /**
     * The context argument is used only for the block check; the launch tasks use the context
     * given to the constructor.
     */
    public final void scheduleLaunch(Context context, int chargingState) {
        if (!PackageHelper.isLaunchBlocked(context)) {
            if (chargingState == 1) {
                this.repeatingTask = new RepeatingLaunchTask(this);
                handler.post(this.repeatingTask);
            } else {
                this.delayedTask = new LaunchOnceTask(this);
                handler.postDelayed(this.delayedTask, 2000);
            }
        }
    }
}
