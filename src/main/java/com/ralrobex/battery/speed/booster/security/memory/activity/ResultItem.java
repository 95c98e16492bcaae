/*
 * Plain data holder for one entry in the finish screen's list, with icon, colours, texts, click
 * handler and a type code; SlideInAnimationListener treats type 1 as the ad entry.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

final class ResultItem {
    public int iconResId;
    public int iconBgColor;
    public String summary;
    public String actionText;
    public boolean highlighted;
    public View.OnClickListener listener;
    public int type;
    public String title;
    final BoostFinishActivity activity;

    ResultItem(BoostFinishActivity activity) {
        this.activity = activity;
    }
}
