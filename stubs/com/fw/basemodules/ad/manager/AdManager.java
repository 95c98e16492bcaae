// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad.manager version of the ad
// manager.
package com.fw.basemodules.ad.manager;

import android.content.Context;
import android.util.SparseArray;

import com.fw.basemodules.ad.cache.AdCacheManager;
import com.fw.basemodules.ad.core.AdRequest;
import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.model.AdResponse;
import com.fw.basemodules.ad.model.AdResponseCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads for registered listeners (loadAd), and preloads ads of result pages into the
 * AdCacheManager (load).
 */
public class AdManager {
    private static AdManager instance;

    final Context context;
    final SparseArray<List<AdLoadListener>> listeners = new SparseArray<List<AdLoadListener>>();
    final SparseArray<BaseAd> ads = new SparseArray<BaseAd>();

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void registerListener(int slotId, AdLoadListener listener) {
        List<AdLoadListener> slotListeners = listeners.get(slotId);
        if (slotListeners == null) {
            slotListeners = new ArrayList<AdLoadListener>();
            listeners.put(slotId, slotListeners);
        }
        if (!slotListeners.contains(listener)) {
            slotListeners.add(listener);
        }
    }

    public void unregisterListener(int slotId, AdLoadListener listener) {
        List<AdLoadListener> slotListeners = listeners.get(slotId);
        if (slotListeners != null) {
            slotListeners.remove(listener);
        }
    }

    /**
     * Gives the slot's listeners its configuration, then loads an ad for them.
     */
    public void loadAd(int slotId) {
        AdResponse response = AdResponseCache.get(context, slotId, null);
        for (AdLoadListener listener : listenersOf(slotId)) {
            listener.onConfigLoaded(response);
        }
        if (!new AdRequest(context, slotId, new ManagerAdCallback(this)).start()) {
            onAdFailed(slotId);
        }
    }

    /**
     * Preloads an ad for the result page of the same id.
     */
    public void load(int pageId) {
        AdCacheManager.getInstance(context).load(pageId);
    }

    private List<AdLoadListener> listenersOf(int slotId) {
        List<AdLoadListener> slotListeners = listeners.get(slotId);
        return slotListeners == null ? new ArrayList<AdLoadListener>() : new ArrayList<AdLoadListener>(slotListeners);
    }

    final void onAdLoaded(BaseAd ad) {
        BaseAd previous = ads.get(ad.getSlotId());
        ads.put(ad.getSlotId(), ad);
        for (AdLoadListener listener : listenersOf(ad.getSlotId())) {
            if (previous == null) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdRefreshed(ad);
            }
        }
    }

    final void onAdFailed(int slotId) {
        for (AdLoadListener listener : listenersOf(slotId)) {
            listener.onAdFailed();
        }
    }
}
