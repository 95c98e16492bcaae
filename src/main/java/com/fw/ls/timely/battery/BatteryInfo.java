package com.fw.ls.timely.battery;

/**
 * Battery snapshot: level as a 0..1 fraction, whether the phone charges, the charging stage, the
 * power source and when the trickle stage began.
 */
public final class BatteryInfo {
    public float level;
    public boolean charging;
    public ChargeStage stage = ChargeStage.Speed;
    public PlugType plugType = PlugType.None;
    public long trickleStartTime;
}
