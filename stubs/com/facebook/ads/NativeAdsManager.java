// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdsManager (SDK 4.x) in test
// mode: every requested ad is a plain test NativeAd.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads several native ads of one placement and hands them out one at a time.
 */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<NativeAd>();
    private int nextIndex;
    private int pending;
    private Listener listener;

    /**
     * Told once all requested ads have loaded, or of the first error.
     */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        ads.clear();
        nextIndex = 0;
        pending = numAdsRequested;
        for (int i = 0; i < numAdsRequested; i++) {
            NativeAd ad = new NativeAd(context, placementId);
            ad.setAdListener(new ManagedAdListener(this));
            ads.add(ad);
            ad.loadAd();
        }
    }

    /**
     * One of the ads has loaded; the listener hears when the last one has.
     */
    final void onAdLoaded() {
        pending--;
        if (pending == 0 && listener != null) {
            listener.onAdsLoaded();
        }
    }

    final void onAdError(AdError adError) {
        if (pending > 0 && listener != null) {
            pending = 0;
            listener.onAdError(adError);
        }
    }

    public boolean isLoaded() {
        return !ads.isEmpty() && pending == 0;
    }

    /**
     * The next loaded ad, or null when all have been handed out.
     */
    public NativeAd nextNativeAd() {
        if (!isLoaded() || nextIndex >= ads.size()) {
            return null;
        }
        return ads.get(nextIndex++);
    }
}
