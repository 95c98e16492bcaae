package com.fw.basemodules.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After the phone starts, charge lock listens again without waiting for the app to be opened.
 */
public class ChargeLockBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ChargeLockService.start(context);
    }
}
