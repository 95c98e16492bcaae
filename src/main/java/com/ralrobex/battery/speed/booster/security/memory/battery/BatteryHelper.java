package com.ralrobex.battery.speed.booster.security.memory.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Battery figures: the current state from the sticky ACTION_BATTERY_CHANGED broadcast, the design
 * capacity from the system power profile, and the remaining time estimated from both.
 */
public final class BatteryHelper {
    // Average draw of a phone in mixed use, in mA.
    private static final int AVERAGE_CURRENT_MA = 200;
    // Capacity assumed when the power profile does not give one, in mAh.
    private static final int DEFAULT_CAPACITY_MAH = 2000;

    private BatteryHelper() {
    }

    /**
     * Returns the last battery broadcast, or null when the system has not sent one.
     */
    public static BatteryInfo getBatteryInfo(Context context) {
        Intent intent = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        return new BatteryInfo(intent);
    }

    /**
     * Design capacity in mAh from com.android.internal.os.PowerProfile, or -1 when it is unknown.
     */
    public static int getBatteryCapacity(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            double capacity = (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
            if (capacity > 0) {
                return (int) capacity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Minutes the charge left lasts at the average draw. For example, 3000 mAh at 40 % holds
     * 1200 mAh, which lasts 1200 / 200 h = 360 min.
     */
    public static int estimateRemainingMinutes(int capacity, int levelPercent) {
        if (capacity <= 0) {
            capacity = DEFAULT_CAPACITY_MAH;
        }
        return capacity * levelPercent / 100 * 60 / AVERAGE_CURRENT_MA;
    }
}
