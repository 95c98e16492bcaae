// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad.loader version of the ad
// loader. One per lock-screen ad card (constructor), and one shared for the app's slots
// (getInstance).
package com.fw.basemodules.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.cache.AdCacheManager;
import com.fw.basemodules.ad.config.AdConfig;
import com.fw.basemodules.ad.config.AdConfigManager;
import com.fw.basemodules.ad.config.AdGroup;
import com.fw.basemodules.ad.config.AdItem;
import com.fw.basemodules.ad.core.NativeAd2;
import com.fw.basemodules.ad.data.AdDataReader;
import com.fw.basemodules.ad.manager.AdLoadListener;
import com.fw.basemodules.ad.model.AdResponse;
import com.fw.basemodules.ad.model.AdResponseCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ad of a slot's configuration and hands it, on the main thread, to its listener and to
 * the callbacks added for the slot.
 */
public class AdLoader {
    /** Slot of the charging screen's ad card. */
    public static final int CHARGING_SLOT_ID = 3;
    /** Spare ads older than this are dropped before a load. */
    static final long CACHE_LIFETIME = 3 * 60 * 60 * 1000L;

    private static AdLoader instance;

    public final Context context;
    public AdConfig config;
    public AdLoadListener listener;
    public Handler handler;
    public Runnable pendingTask;
    public final AdRequestCallback requestCallback = new LoaderRequestCallback(this);
    final SparseArray<List<AdLoadCallback>> callbacks = new SparseArray<List<AdLoadCallback>>();
    final SparseArray<NativeAd> loadedAds = new SparseArray<NativeAd>();
    private boolean delivered;

    public AdLoader(Context context, AdLoadListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        this.config = AdConfigManager.getConfig(new AdDataReader(context).read().configs, CHARGING_SLOT_ID);
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context.getApplicationContext(), null);
        }
        return instance;
    }

    public void addListener(int slotId, AdLoadCallback callback) {
        List<AdLoadCallback> slotCallbacks = callbacks.get(slotId);
        if (slotCallbacks == null) {
            slotCallbacks = new ArrayList<AdLoadCallback>();
            callbacks.put(slotId, slotCallbacks);
        }
        if (!slotCallbacks.contains(callback)) {
            slotCallbacks.add(callback);
        }
    }

    public void removeListener(int slotId, AdLoadCallback callback) {
        List<AdLoadCallback> slotCallbacks = callbacks.get(slotId);
        if (slotCallbacks != null) {
            slotCallbacks.remove(callback);
        }
    }

    /**
     * Forgets the slot: its callbacks go and the ad last loaded for it is destroyed.
     */
    public void clear(int slotId) {
        callbacks.remove(slotId);
        NativeAd ad = loadedAds.get(slotId);
        if (ad != null) {
            ad.destroy();
            loadedAds.remove(slotId);
        }
    }

    /**
     * Loads an ad for the slot: for its callbacks when it has any, otherwise into the cache of the
     * result page of the same id.
     */
    public void load(int slotId) {
        List<AdLoadCallback> slotCallbacks = callbacks.get(slotId);
        if (slotCallbacks != null && !slotCallbacks.isEmpty()) {
            loadAds(AdConfigManager.getConfig(new AdDataReader(context).read().configs, slotId));
        } else {
            AdCacheManager.getInstance(context).load(slotId);
        }
    }

    /**
     * Requests the first Facebook item of the configuration's first group, unless ads are
     * switched off ("ad_show") or there is no configuration.
     */
    public void loadAds(AdConfig adConfig) {
        config = adConfig;
        if (adConfig == null || adConfig.groups.isEmpty()
                || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ad_show", true)) {
            return;
        }
        if (listener != null) {
            listener.onConfigLoaded(AdResponseCache.get(context, adConfig.slotId, null));
        }
        AdGroup group = adConfig.groups.get(0);
        for (AdItem item : group.items) {
            if (item.source == AdItem.SOURCE_FACEBOOK) {
                if (System.currentTimeMillis() - AdRequestTask.lastLoadTime > CACHE_LIFETIME) {
                    AdRequestTask.cachedAds.clear();
                }
                new AdRequestTask(context, adConfig.slotId, group, item, requestCallback).start();
                return;
            }
        }
    }

    /**
     * Posts the result of a request (null: no ad) to the main thread, unless the loader was
     * closed.
     */
    final void onRequestDone(NativeAd ad, int slotId, String placementId) {
        if (handler != null) {
            pendingTask = new AdDeliveryTask(this, ad, slotId, placementId);
            handler.post(pendingTask);
        }
    }

    final void deliver(NativeAd ad, int slotId, String placementId) {
        pendingTask = null;
        if (ad == null) {
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        loadedAds.put(slotId, ad);
        AdItem item = findItem(slotId, placementId);
        int source = item != null ? item.source : AdItem.SOURCE_FACEBOOK;
        if (listener != null) {
            AdResponse response = AdResponseCache.get(context, slotId, null);
            NativeAd2 loadedAd = new NativeAd2(slotId,
                    response != null && !response.groups.isEmpty() ? response.groups.get(0) : null, source, ad);
            if (delivered) {
                listener.onAdRefreshed(loadedAd);
            } else {
                delivered = true;
                listener.onAdLoaded(loadedAd);
            }
        }
        List<AdLoadCallback> slotCallbacks = callbacks.get(slotId);
        if (slotCallbacks != null) {
            for (AdLoadCallback callback : new ArrayList<AdLoadCallback>(slotCallbacks)) {
                callback.onAdLoaded(new LoadedAd(ad, placementId, source));
            }
        }
    }

    private AdItem findItem(int slotId, String placementId) {
        if (config == null || config.slotId != slotId) {
            return null;
        }
        for (AdGroup group : config.groups) {
            for (AdItem item : group.items) {
                if (item.placementId.equals(placementId)) {
                    return item;
                }
            }
        }
        return null;
    }
}
