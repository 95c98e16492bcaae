package com.ralrobex.battery.speed.booster.security.memory.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.activity.LockChargeNotifyActivity;

final class LockChargeClickListener implements View.OnClickListener {
    final LockChargePopup popup;

    LockChargeClickListener(LockChargePopup popup) {
        this.popup = popup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may
        // not be an Activity. After starting it, notification 116 is cancelled and the popup
        // closed.
        Intent intent = new Intent(this.popup.context, LockChargeNotifyActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.popup.context.startActivity(intent);
        ((NotificationManager) this.popup.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(116);
        this.popup.dismiss();
    }
}
