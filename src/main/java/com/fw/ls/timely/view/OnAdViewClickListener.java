package com.fw.ls.timely.view;

/**
 * Told when the ad on the charging screen is clicked.
 */
public interface OnAdViewClickListener {
    void onAdViewClick();
}
