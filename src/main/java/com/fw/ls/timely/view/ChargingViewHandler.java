package com.fw.ls.timely.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Refreshes MobileChargingView now and then once a minute, so that the remaining time counts down.
 */
public final class ChargingViewHandler extends Handler {
    public static final int MSG_REFRESH = 1;
    private static final long REFRESH_INTERVAL = 60000L;

    final MobileChargingView view;

    ChargingViewHandler(MobileChargingView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            this.view.refresh();
            sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
        }
    }
}
