package com.fw.ls.timely.view;

/**
 * Whether the current touch may slide the charging screen away; ChargingBackgroundView sets it at
 * each touch-down.
 */
public final class SlideHost {
    public boolean slideEnabled = true;
}
