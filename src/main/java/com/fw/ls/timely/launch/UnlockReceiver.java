package com.fw.ls.timely.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The user unlocked the phone: ChargingActivityGuard makes the start it held back.
 */
final class UnlockReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        ChargingActivityGuard.onUnlocked(context);
    }
}
