package com.ralrobex.battery.speed.booster.security.memory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

/**
 * Runs a boost before a screen's own work when its intent was prepared for it (for example from
 * the overheat notification): the background apps are stopped first, then serviceCallback is
 * told. While that runs, the screen's menu is hidden and Back is taken.
 */
public final class BoostHelper {
    static final String EXTRA_BOOST_FIRST = "boost_first";

    final Activity activity;
    public CoolerCallback serviceCallback;
    boolean running;
    private BoostHelperTask task;

    public BoostHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Marks the intent so that the screen it opens boosts first.
     */
    public static void prepareIntent(Context context, Intent intent) {
        intent.putExtra(EXTRA_BOOST_FIRST, true);
    }

    /**
     * Starts the boost when the intent asks for it; true means the screen must wait for
     * serviceCallback.
     */
    public final boolean interceptIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_BOOST_FIRST, false)) {
            return false;
        }
        intent.removeExtra(EXTRA_BOOST_FIRST);
        running = true;
        task = new BoostHelperTask(this);
        task.executeTask();
        return true;
    }

    final void onBoostFinished() {
        running = false;
        task = null;
        activity.invalidateOptionsMenu();
        if (serviceCallback != null) {
            serviceCallback.onScanFinished();
        }
    }

    public final void setupMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(!running);
        }
    }

    public final boolean handleBack() {
        return running;
    }

    public final void destroy() {
        if (task != null) {
            task.cancelTask();
            task = null;
        }
        running = false;
        serviceCallback = null;
    }
}
