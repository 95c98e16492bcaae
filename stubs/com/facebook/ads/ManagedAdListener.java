// Part of the Facebook Audience Network stand-in: reports each ad of a NativeAdsManager.
package com.facebook.ads;

import android.util.Log;

/**
 * Passes the load result of one managed ad to its NativeAdsManager.
 */
final class ManagedAdListener implements AdListener {
    final NativeAdsManager manager;

    ManagedAdListener(NativeAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        manager.onAdError(adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        manager.onAdLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(NativeAd.TAG, "managed ad clicked: " + ad.getPlacementId());
    }
}
