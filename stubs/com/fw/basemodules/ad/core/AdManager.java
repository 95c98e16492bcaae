// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad.core version of the ad manager.
package com.fw.basemodules.ad.core;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one ad per slot and tells the slot's listeners; the loaded ad is kept until it is taken
 * or the slot is released.
 */
public class AdManager {
    private static AdManager instance;

    final Context context;
    final SparseArray<List<AdLoadListener>> listeners = new SparseArray<List<AdLoadListener>>();
    final SparseArray<BaseAd> ads = new SparseArray<BaseAd>();
    final SparseArray<AdRequest> requests = new SparseArray<AdRequest>();

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void addListener(int slotId, AdLoadListener listener) {
        List<AdLoadListener> slotListeners = listeners.get(slotId);
        if (slotListeners == null) {
            slotListeners = new ArrayList<AdLoadListener>();
            listeners.put(slotId, slotListeners);
        }
        if (!slotListeners.contains(listener)) {
            slotListeners.add(listener);
        }
    }

    public void removeListener(int slotId, AdLoadListener listener) {
        List<AdLoadListener> slotListeners = listeners.get(slotId);
        if (slotListeners != null) {
            slotListeners.remove(listener);
        }
    }

    /**
     * Answers with the slot's kept ad, or loads one.
     */
    public void load(int slotId) {
        BaseAd ad = ads.get(slotId);
        if (ad != null) {
            onAdLoaded(ad);
        } else if (requests.get(slotId) == null) {
            AdRequest request = new AdRequest(context, slotId, new CoreAdCallback(this));
            requests.put(slotId, request);
            if (!request.start()) {
                onAdFailed(slotId);
            }
        }
    }

    /**
     * Hands the slot's ad over to the caller and starts loading the next one.
     */
    public BaseAd takeAd(int slotId) {
        BaseAd ad = ads.get(slotId);
        ads.remove(slotId);
        load(slotId);
        return ad;
    }

    /**
     * Destroys the slot's kept ad.
     */
    public void release(int slotId) {
        BaseAd ad = ads.get(slotId);
        if (ad != null) {
            ad.destroy();
            ads.remove(slotId);
        }
    }

    final void onAdLoaded(BaseAd ad) {
        requests.remove(ad.getSlotId());
        ads.put(ad.getSlotId(), ad);
        List<AdLoadListener> slotListeners = listeners.get(ad.getSlotId());
        if (slotListeners != null) {
            for (AdLoadListener listener : new ArrayList<AdLoadListener>(slotListeners)) {
                listener.onAdLoaded(ad);
            }
        }
    }

    final void onAdFailed(int slotId) {
        requests.remove(slotId);
        List<AdLoadListener> slotListeners = listeners.get(slotId);
        if (slotListeners != null) {
            for (AdLoadListener listener : new ArrayList<AdLoadListener>(slotListeners)) {
                listener.onAdFailed();
            }
        }
    }
}
