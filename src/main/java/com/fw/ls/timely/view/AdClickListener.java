package com.fw.ls.timely.view;

import android.view.View;

import com.facebook.ads.NativeAd;

/**
 * A click on the ad card opens the ad in the dialog above the lock screen.
 */
final class AdClickListener implements View.OnClickListener {
    /** How the ad was opened, as LockScreenAdDialog records it: a click on the card. */
    static final int OPEN_BY_CLICK = 0;

    final AdViewLayout layout;
    final NativeAd nativeAd;
    final int source;
    final int adType;
    final String placement;

    AdClickListener(AdViewLayout layout, NativeAd nativeAd, int source, int adType, String placement) {
        this.layout = layout;
        this.nativeAd = nativeAd;
        this.source = source;
        this.adType = adType;
        this.placement = placement;
    }

    @Override
    public final void onClick(View view) {
        AdViewLayout.showAdDialog(this.layout.getContext(), this.nativeAd, this.source, this.adType,
                this.placement, OPEN_BY_CLICK);
    }
}
