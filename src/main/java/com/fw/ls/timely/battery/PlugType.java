package com.fw.ls.timely.battery;

/**
 * Power source the phone is plugged into, from BatteryManager.EXTRA_PLUGGED.
 */
public enum PlugType {
    None,
    AC,
    USB,
    Wireless
}
