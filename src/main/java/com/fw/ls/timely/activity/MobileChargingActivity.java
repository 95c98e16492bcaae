/*
 * Hosts the charging screen over the keyguard and wires its parts together: the view and
 * background share one SlideHost, and small listener classes route slide-out, settings and battery
 * events back here. The lifecycle drives the minute refresh of MobileChargingView and the layer
 * callbacks of ChargingBackgroundView. The battery receiver registered in onCreate is unregistered
 * in onDestroy.
 */
package com.fw.ls.timely.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fw.ls.timely.R;
import com.fw.ls.timely.view.ChargingBackgroundView;
import com.fw.ls.timely.view.ChargingViewHandler;
import com.fw.ls.timely.view.MobileChargingView;

/**
 * The charging screen, shown above the lock screen while the phone charges: battery level, time
 * to full and an ad card. Sliding it to the right closes it; the menu at the top turns the
 * charging screen off.
 */
public class MobileChargingActivity extends Activity {
    /** The settings menu; while it shows, the screen cannot be slid away. */
    public PopupWindow overlay;
    /**
     * Both views are package-private, so the listener classes in this package call them directly.
     */
    MobileChargingView chargingView;
    ChargingBackgroundView backgroundView;
    private BroadcastReceiver batteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window show over the keyguard and wake the screen when the activity
        // starts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mobile_charging);
        this.chargingView = (MobileChargingView) findViewById(R.id.mobile_charging_view);
        this.backgroundView = (ChargingBackgroundView) findViewById(R.id.charging_background);
        // Both views now hold the same SlideHost object, so the slideEnabled value that
        // ChargingBackgroundView writes at touch-down is what chargingView sees.
        this.chargingView.slideHost = this.backgroundView.slideHost;
        this.chargingView.setOnChargingViewSlideListener(new ChargingSlideOutListener(this));
        findViewById(R.id.charging_settings).setOnClickListener(new ChargingSettingsClickListener(this));
        this.batteryReceiver = new ChargingBatteryReceiver(this);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering, not only on later changes.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.backgroundView.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.backgroundView.onResume();
        // The handler reposts MSG_REFRESH after every refresh, so removing any pending one first
        // keeps a single chain running; otherwise each resume would add another chain.
        this.chargingView.handler.removeMessages(ChargingViewHandler.MSG_REFRESH);
        this.chargingView.handler.sendEmptyMessage(ChargingViewHandler.MSG_REFRESH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.chargingView.handler.removeMessages(ChargingViewHandler.MSG_REFRESH);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.batteryReceiver);
        // The popup must be dismissed before the window goes away; overlay stays null until the
        // menu is first opened.
        if (this.overlay != null && this.overlay.isShowing()) {
            this.overlay.dismiss();
        }
        this.backgroundView.onDestroy();
        super.onDestroy();
    }

    final void showSettingsMenu(View anchor) {
        View content = LayoutInflater.from(this).inflate(R.layout.charging_settings_popup, null);
        content.findViewById(R.id.charging_disable).setOnClickListener(new ChargingDisableClickListener(this));
        // Each call builds a new focusable popup and replaces overlay; outside touch plus a
        // background lets a tap outside close it.
        this.overlay = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.overlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.charging_settings_popup_bg));
        this.overlay.setOutsideTouchable(true);
        this.overlay.showAsDropDown(anchor);
    }
}
