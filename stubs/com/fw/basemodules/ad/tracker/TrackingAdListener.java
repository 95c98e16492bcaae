// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad listener AdTracker sets.
package com.fw.basemodules.ad.tracker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.fw.basemodules.ad.view.FullScreenAdListener;

/**
 * Records a shown ad's clicks and errors and passes clicks on.
 */
final class TrackingAdListener implements AdListener {
    final String placementId;
    final int pageId;
    final FullScreenAdListener listener;

    TrackingAdListener(String placementId, int pageId, FullScreenAdListener listener) {
        this.placementId = placementId;
        this.pageId = pageId;
        this.listener = listener;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdTracker.record("error", placementId, "page=" + pageId + " " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdTracker.record("loaded", placementId, "page=" + pageId);
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdTracker.record("click", placementId, "page=" + pageId);
        listener.onAdClicked();
    }
}
