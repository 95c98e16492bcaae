package com.fw.ls.timely.view;

import com.facebook.ads.NativeAd;

/**
 * The ad card was swiped away: it is hidden and the ad released, so that the next refresh of the
 * charging screen loads a new one.
 */
public final class AdSlideListener {
    final AdViewLayout layout;
    final int type;
    final NativeAd nativeAd;
    final MobileAdScrollView scrollView;

    AdSlideListener(AdViewLayout layout, int type, NativeAd nativeAd, MobileAdScrollView scrollView) {
        this.layout = layout;
        this.type = type;
        this.nativeAd = nativeAd;
        this.scrollView = scrollView;
    }

    final void onAdSlid() {
        if (this.type == 1) {
            this.scrollView.hideOpenHint();
        }
        this.scrollView.setVisibility(MobileAdScrollView.GONE);
        this.nativeAd.unregisterView();
    }
}
