package com.ralrobex.battery.speed.booster.security.memory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.battery.speed.booster.security.memory.model.AppDataSyncer;
import com.ralrobex.battery.speed.booster.security.memory.model.AppSyncRunnable;

import java.util.concurrent.Executors;

/**
 * An app was installed, updated or removed: the installed-apps table is synced off the main
 * thread, and the sync tells the open app lists.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Executors.newCachedThreadPool().execute(new AppSyncRunnable(AppDataSyncer.getInstance(context)));
    }
}
