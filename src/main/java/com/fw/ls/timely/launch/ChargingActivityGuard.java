package com.fw.ls.timely.launch;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds back activity starts that the ad SDK asks for while the phone is locked: such a screen
 * would open behind the lock screen. The start is kept and made once the user unlocks.
 */
public final class ChargingActivityGuard {
    static Intent pendingIntent;
    static BroadcastReceiver unlockReceiver;

    private ChargingActivityGuard() {
    }

    /**
     * Returns true when the start is held back.
     */
    public static boolean intercept(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
            return false;
        }
        pendingIntent = intent;
        if (unlockReceiver == null) {
            unlockReceiver = new UnlockReceiver();
            context.getApplicationContext().registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
        return true;
    }

    static void onUnlocked(Context context) {
        context.getApplicationContext().unregisterReceiver(unlockReceiver);
        unlockReceiver = null;
        Intent intent = pendingIntent;
        pendingIntent = null;
        if (intent != null) {
            context.getApplicationContext().startActivity(intent);
        }
    }
}
