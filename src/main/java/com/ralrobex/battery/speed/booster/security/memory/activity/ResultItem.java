package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

/**
 * Holds one row of the result list; its fields are set directly.
 */
final class ResultItem {
    public int count;
    public View.OnClickListener clickListener;
    public boolean clickable;
    public int priority;
    public String subtitle;
    public String label;
    /**
     * SlideInAnimationListener treats type 1 as the ad entry.
     */
    public int type;
    public String title;
    final BoostFinishActivity activity;

    ResultItem(BoostFinishActivity activity) {
        this.activity = activity;
    }
}
