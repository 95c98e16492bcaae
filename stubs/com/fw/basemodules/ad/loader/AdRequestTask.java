// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a Facebook NativeAdsManager request
// that keeps the spare ads of a load for the next requests.
package com.fw.basemodules.ad.loader;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.fw.basemodules.ad.config.AdGroup;
import com.fw.basemodules.ad.config.AdItem;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;

/**
 * Loads ADS_PER_REQUEST ads of one item: the first goes to the callback, the others wait in
 * cachedAds.
 */
public class AdRequestTask implements NativeAdsManager.Listener {
    static final int ADS_PER_REQUEST = 3;

    public static long lastLoadTime;
    public static final Queue<NativeAd> cachedAds = new LinkedList<NativeAd>();

    public final AdRequestCallback callback;
    public final int slotId;
    public final AdGroup group;
    public final AdItem item;
    public final NativeAdsManager adsManager;
    public Timer timer;
    boolean timedOut;

    public AdRequestTask(Context context, int slotId, AdGroup group, AdItem item, AdRequestCallback callback) {
        this.callback = callback;
        this.slotId = slotId;
        this.group = group;
        this.item = item;
        this.adsManager = new NativeAdsManager(context, item.placementId, ADS_PER_REQUEST);
    }

    /**
     * Uses a spare ad when there is one, otherwise loads new ones with a 30 s timeout.
     */
    public void start() {
        NativeAd cachedAd = cachedAds.poll();
        if (cachedAd != null) {
            callback.onAdLoaded(cachedAd, slotId, group.id, item.placementId);
            return;
        }
        adsManager.setListener(this);
        adsManager.loadAds();
        timer = new Timer();
        timer.schedule(new AdTimeoutTask(this), 30000L);
    }

    @Override
    public void onAdsLoaded() {
        cancelTimer();
        if (timedOut) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        NativeAd first = adsManager.nextNativeAd();
        NativeAd spare = adsManager.nextNativeAd();
        while (spare != null) {
            cachedAds.offer(spare);
            spare = adsManager.nextNativeAd();
        }
        if (first != null) {
            callback.onAdLoaded(first, slotId, group.id, item.placementId);
        }
    }

    @Override
    public void onAdError(AdError adError) {
        cancelTimer();
        Log.w("AdRequestTask", item.placementId + ": " + adError.getErrorMessage());
        callback.onAdFailed(slotId);
    }

    /**
     * No answer in time: a late answer is dropped.
     */
    final void onTimeout() {
        timedOut = true;
        adsManager.setListener(null);
        Log.w("AdRequestTask", item.placementId + ": timed out");
        callback.onAdFailed(slotId);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
