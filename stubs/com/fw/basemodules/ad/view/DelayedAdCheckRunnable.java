// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the delayed view check of a
// full-screen ad.
package com.fw.basemodules.ad.view;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.tracker.AdTracker;

/**
 * Posted when the ad is shown: if it is still in sight and unclicked, it is recorded as viewed.
 */
public class DelayedAdCheckRunnable implements Runnable {
    final AdFullScreenStyle style;
    final NativeAd ad;
    final String placementId;
    final int pageId;

    public DelayedAdCheckRunnable(AdFullScreenStyle style, NativeAd ad, String placementId, int pageId) {
        this.style = style;
        this.ad = ad;
        this.placementId = placementId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        if (style.delayCheckEnabled && style.isShown()) {
            AdTracker.trackImpression(style.getContext(), ad, placementId, pageId, AdTracker.SHOW_TYPE_VIEWED);
        }
    }
}
