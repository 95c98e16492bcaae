/*
 * Keeps one ChargeEventReceiver registered for the service's lifetime: onCreate builds the
 * ChargingLauncher and registers the receiver, and onDestroy unregisters it and drops pending
 * launches. START_STICKY asks the system to recreate the service after it is killed, which brings
 * the receiver back. The receiver calls onCharging and cancelLaunch, and both use the launcher, so
 * they depend on onCreate having run first.
 */
package com.fw.basemodules.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.fw.basemodules.util.LockScreenUtils;
import com.fw.ls.timely.launch.ChargingLauncher;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.activity.LockChargeNotifyActivity;
import com.ralrobex.battery.speed.booster.security.memory.notification.LockChargePopup;

/**
 * Charge lock's listener, started at the app's start and after boot. Power connected (state 0)
 * and screen off while charging (state 1) start the charging screen while charge lock is on, and
 * show the charge-lock promo (popup and notification 116) while it is off. Power disconnected
 * drops a start still pending.
 */
public class ChargeLockService extends Service {
    /**
     * Its handler, delayedTask and repeatingTask fields are read directly by cancelLaunch.
     */
    ChargingLauncher launcher;
    /**
     * Created on the first promo and reused for later ones.
     */
    LockChargePopup popup;
    private BroadcastReceiver receiver;

    public static void start(Context context) {
        context.startService(new Intent(context, ChargeLockService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.launcher = new ChargingLauncher(getApplicationContext());
        this.receiver = new ChargeEventReceiver(this);
        // Screen-off broadcasts reach only receivers registered at runtime, which is why the
        // receiver is registered inside this running service.
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(this.receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service it may pass a null intent; the intent is not
        // read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.receiver);
        // Removing the pending tasks keeps a launch from firing after the service is gone.
        cancelLaunch();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void onCharging(int state) {
        // The switch is read on every event, so turning charge lock on or off takes effect without
        // restarting the service.
        if (LockScreenUtils.isLockScreenEnabled(this)) {
            this.launcher.scheduleLaunch(this, state);
        } else {
            showPromo();
        }
    }

    final void cancelLaunch() {
        // Both tasks are removed, so whichever one is pending stops; removing a task that was
        // never posted has no effect.
        this.launcher.handler.removeCallbacks(this.launcher.delayedTask);
        this.launcher.handler.removeCallbacks(this.launcher.repeatingTask);
    }

    private void showPromo() {
        Intent intent = new Intent(this, LockChargeNotifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setContentTitle(getString(R.string.lock_charge_popup_title));
        builder.setContentText(getString(R.string.lock_charge_popup_msg));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every promo.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Auto-cancel clears the notification on tap, and the fixed id 116 makes a new promo
        // replace the old one instead of stacking.
        builder.setAutoCancel(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(116, builder.build());
        if (this.popup == null) {
            this.popup = new LockChargePopup(getApplicationContext());
        }
        this.popup.show();
    }
}
