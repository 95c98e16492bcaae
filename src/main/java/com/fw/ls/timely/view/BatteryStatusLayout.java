/*
 * Charging-screen layer that shows the battery percentage, a progress bar scaled to that
 * percentage, and a status line. The status line reads charge finished, disconnected, or an
 * estimated time remaining. Each update refreshes the shared BatteryMonitor and then reads its
 * batteryInfo. Updates run on XML inflation, onResume and onBatteryChanged. Attaching to a
 * ChargingBackgroundView registers the view as a layer so those callbacks reach it; detaching
 * removes it.
 */
package com.fw.ls.timely.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fw.ls.timely.R;
import com.fw.ls.timely.battery.BatteryInfo;
import com.fw.ls.timely.battery.BatteryMonitor;
import com.fw.ls.timely.battery.ChargeStage;
import com.fw.ls.timely.battery.PlugType;

public class BatteryStatusLayout extends FrameLayout implements ChargingLayer {
    private View progressView;

    private TextView percentText;

    private TextView remainText;

    private BatteryMonitor batteryMonitor;

    private Context context;

    private String remainingLabel;

    private String chargingLabel;

    private String chargeFinishLabel;

    private String pleaseChargeLabel;

    private String hourLabel;

    private String minuteLabel;

    private String disconnectLabel;

    /**
     * Progress bar width in pixels at 100 percent.
     */
    private int fullWidth;

    /**
     * When the unfilled part of the bar is narrower than this, the bar switches to the full-corner
     * background.
     */
    private int radius;

    public BatteryStatusLayout(Context context) {
        super(context);
        // BatteryMonitor.instance must already exist, because updateStatus dereferences it without
        // a check.
        this.batteryMonitor = BatteryMonitor.instance;
        this.context = context;
        initViews();
    }

    public BatteryStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.batteryMonitor = BatteryMonitor.instance;
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.charge_status_layout, null);

        addView(rootView);

        this.progressView = findViewById(R.id.battery_progress);
        this.percentText = (TextView) findViewById(R.id.battery_percent);
        this.remainText = (TextView) findViewById(R.id.charging_remain);

        this.fullWidth = getResources().getDimensionPixelSize(R.dimen.battery_width_no_plus);
        this.radius = getResources().getDimensionPixelSize(R.dimen.battery_width_radius);
        Resources res = context.getResources();
        remainingLabel = res.getString(R.string.remaining);
        disconnectLabel = res.getString(R.string.disconnectCharge);
        chargingLabel = res.getString(R.string.charging);
        pleaseChargeLabel = res.getString(R.string.plz_charge);
        chargeFinishLabel = res.getString(R.string.charge_finish);
        hourLabel = res.getString(R.string.avai_time_hour);
        minuteLabel = res.getString(R.string.avai_time_minute);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The first status update happens only when the view is inflated from XML.
        updateStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getParent() instanceof ChargingBackgroundView) {
            ChargingBackgroundView bgView = (ChargingBackgroundView)getParent();
            bgView.addLayer(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (getParent() instanceof ChargingBackgroundView) {
            ChargingBackgroundView bgView = (ChargingBackgroundView)getParent();
            bgView.removeLayer(this);
        }
    }

    private void updateStatus() {
        // Refreshes first, so the values read below are current.
        this.batteryMonitor.refresh(this.context);
        // level is a fraction from 0 to 1, and the cast truncates; for example, 0.575 becomes 57.
        int currLevel = (int) ((batteryMonitor.batteryInfo.level * 100));
        ChargeStage currStage = batteryMonitor.batteryInfo.stage;

        percentText.setText(String.valueOf(currLevel) + "%");

        String remain = "";

        // TrickleComplete is checked first, so a finished charge reads as finished even after
        // unplugging.
        if (currStage.equals(ChargeStage.TrickleComplete)) {
            remain = chargeFinishLabel;
        } else if (!batteryMonitor.batteryInfo.charging) {
            remain = disconnectLabel;
        } else {
            remain = chargingLabel + " " + remainingLabel + " ";
            // Example: on AC at level 0.5, the estimate is 7,800,000 * 0.5 = 3,900,000 ms. Adding
            // 59,000 gives 3,959,000, which divides to 65 minutes, shown as 1 hour 5 minutes.
            BatteryInfo batteryValue = batteryMonitor.batteryInfo;

            // full charge time in ms, shorter on AC
            final int fullChargeMillis = batteryValue.plugType == PlugType.AC ? 7800000 : 9000000;

            // in trickle stage, the remaining time runs until 10 minutes after trickle start
            long spendingTime = batteryValue.stage != ChargeStage.Trickle ? (long)(fullChargeMillis * (1.0f - batteryValue.level)) : batteryValue.trickleStartTime + BatteryMonitor.TRICKLE_DURATION - System.currentTimeMillis();
            // round up to whole minutes
            spendingTime = spendingTime + 59000;

            // If the padded estimate is still negative, both parts stay 0 and the text reads 0
            // minutes.
            int[] remainTime = {0, 0};
            if (spendingTime >= 0) {
                // negative value should be abandoned, skipping in this case
                spendingTime = spendingTime / (60 * 1000);
                remainTime[0] = (int) (spendingTime / 60);
                remainTime[1] = (int) (spendingTime % 60);
            }

            // Under an hour, only minutes are shown. Whole hours leave out the minute part; for
            // example, 120 minutes shows 2 hours followed by a trailing space.
            if (remainTime[0] == 0) {
                remain += remainTime[1] + " ";
                remain += minuteLabel;
            } else {
                remain += remainTime[0] + " " + hourLabel + " ";
                if (remainTime[1] > 0) {
                    remain += remainTime[1] + " " + minuteLabel;
                }
            }
        }

        remainText.setText(remain);

        float per = batteryMonitor.batteryInfo.level;
        float preCharging = Math.min(per / (0.8f), 1f);
        float postCharging = Math.max((per - 0.8f) / (1f - 0.8f), 0f);
        float totalCharing = per < 1f ? 0f : Math.min(1f, Math.max(0f, (System.currentTimeMillis() - batteryMonitor.batteryInfo.trickleStartTime) * 1.0f / BatteryMonitor.TRICKLE_DURATION));

        setBatteryPercent(currLevel);
    }

    private void setBatteryPercent(int percent) {
        final ViewGroup.LayoutParams params = progressView.getLayoutParams();
        // Example: fullWidth 200 at 57 percent gives a width of 114.
        params.width = (fullWidth * percent) / 100;
        progressView.setLayoutParams(params);

        int distToFull = fullWidth - params.width;
        // Example: with radius 10 and fullWidth 200, 96 percent leaves a gap of 8, which selects
        // the full-corner background.
        if (distToFull < radius) {
            progressView.setBackgroundResource(R.drawable.battery_progress_bg_full);
        } else {
            progressView.setBackgroundResource(R.drawable.battery_progress_bg);
        }
    }

    @Override
    public final void onRefresh() {
        // do nothing
    }

    @Override
    public final void onResume() {
        updateStatus();
    }

    @Override
    public final void onDestroy() {
        //do nothing
    }

    @Override
    public final void onBatteryChanged() {
        updateStatus();
    }

    @Override
    public final void setLayerHidden(boolean hide) {
        // INVISIBLE keeps the layer's layout space, so siblings do not shift.
        setVisibility(hide ? INVISIBLE : VISIBLE);
    }

}
