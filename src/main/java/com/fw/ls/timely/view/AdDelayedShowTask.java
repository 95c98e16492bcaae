package com.fw.ls.timely.view;

import com.facebook.ads.NativeAd;

/**
 * One second after a type-1 ad card shows: while the card still shows, the "open" hint appears
 * under it, and a tap on the hint opens the ad.
 */
final class AdDelayedShowTask implements Runnable {
    final AdViewLayout layout;
    final NativeAd nativeAd;
    final MobileAdScrollView scrollView;
    final int source;
    final int adType;
    final String placement;

    AdDelayedShowTask(AdViewLayout layout, NativeAd nativeAd, MobileAdScrollView scrollView, int source,
            int adType, String placement) {
        this.layout = layout;
        this.nativeAd = nativeAd;
        this.scrollView = scrollView;
        this.source = source;
        this.adType = adType;
        this.placement = placement;
    }

    @Override
    public final void run() {
        if (this.scrollView.getParent() != null && this.scrollView.getVisibility() == MobileAdScrollView.VISIBLE) {
            this.scrollView.showOpenHint(new AdClickListener(this.layout, this.nativeAd, this.source,
                    this.adType, this.placement));
        }
    }
}
