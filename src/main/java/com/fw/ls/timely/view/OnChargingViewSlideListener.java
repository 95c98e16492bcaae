package com.fw.ls.timely.view;

/**
 * Told when the charging screen has been slid away.
 */
public interface OnChargingViewSlideListener {
    void onSlideOut();
}
