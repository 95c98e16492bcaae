package com.fw.ls.timely.view;

/**
 * A layer of the charging screen inside ChargingBackgroundView, told of the screen's lifecycle and
 * of battery changes.
 */
public interface ChargingLayer {
    void onRefresh();

    void onResume();

    void onDestroy();

    void onBatteryChanged();

    void setLayerHidden(boolean hide);
}
