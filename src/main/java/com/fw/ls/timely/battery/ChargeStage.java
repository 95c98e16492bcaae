package com.fw.ls.timely.battery;

/**
 * Charging stage shown on the charging screen: fast charge up to 80 %, continuous charge up to
 * 100 %, then a 10-minute trickle charge until the charge is complete.
 */
public enum ChargeStage {
    Speed,
    Continuous,
    Trickle,
    TrickleComplete
}
