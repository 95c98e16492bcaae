package com.fw.ls.timely.view;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.NativeAd;

/**
 * A touch released on the ad's own views opens the ad in the dialog above the lock screen, rather
 * than behind it.
 */
final class AdTouchListener implements View.OnTouchListener {
    /** How the ad was opened, as LockScreenAdDialog records it: a direct touch on the ad. */
    static final int OPEN_BY_TOUCH = 1;

    final AdViewLayout layout;
    final NativeAd nativeAd;
    final int source;
    final int adType;
    final String placement;

    AdTouchListener(AdViewLayout layout, NativeAd nativeAd, int source, int adType, String placement) {
        this.layout = layout;
        this.nativeAd = nativeAd;
        this.source = source;
        this.adType = adType;
        this.placement = placement;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        AdViewLayout.showAdDialog(this.layout.getContext(), this.nativeAd, this.source, this.adType,
                this.placement, OPEN_BY_TOUCH);
        return true;
    }
}
