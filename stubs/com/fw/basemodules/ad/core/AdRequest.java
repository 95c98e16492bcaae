// Stand-in for the maker's ad layer (com.fw.basemodules.ad): one native-ad load for a slot, from
// the first Facebook item of the slot's ad response.
package com.fw.basemodules.ad.core;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.model.AdGroup;
import com.fw.basemodules.ad.model.AdItem;
import com.fw.basemodules.ad.model.AdResponse;
import com.fw.basemodules.ad.model.AdResponseCache;

/**
 * Loads one ad of a slot and tells its callback on the main thread.
 */
public final class AdRequest implements AdListener {
    /**
     * Result of an AdRequest.
     */
    public interface Callback {
        void onAdLoaded(NativeAd2 ad);

        void onAdFailed(int slotId);
    }

    private final Context context;
    private final int slotId;
    private final Callback callback;
    private AdGroup group;
    private AdItem item;

    public AdRequest(Context context, int slotId, Callback callback) {
        this.context = context.getApplicationContext();
        this.slotId = slotId;
        this.callback = callback;
    }

    /**
     * Starts the load; false when the slot has no Facebook item to load.
     */
    public boolean start() {
        AdResponse response = AdResponseCache.get(context, slotId, null);
        if (response == null || response.groups.isEmpty()) {
            return false;
        }
        group = response.groups.get(0);
        for (AdItem candidate : group.items) {
            if (candidate.source == com.fw.basemodules.ad.config.AdItem.SOURCE_FACEBOOK) {
                item = candidate;
                NativeAd nativeAd = new NativeAd(context, item.placementId);
                nativeAd.setAdListener(this);
                nativeAd.loadAd();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        callback.onAdLoaded(new NativeAd2(slotId, group, item.source, (NativeAd) ad));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.w("AdRequest", "slot " + slotId + ": " + adError.getErrorMessage());
        callback.onAdFailed(slotId);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("AdRequest", "ad clicked in slot " + slotId);
    }
}
