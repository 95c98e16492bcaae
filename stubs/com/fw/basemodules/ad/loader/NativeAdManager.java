// Stand-in for the maker's ad layer (com.fw.basemodules.ad): hands out the native ads that
// ad.core.AdManager has loaded.
package com.fw.basemodules.ad.loader;

import android.content.Context;

import com.fw.basemodules.ad.core.AdManager;
import com.fw.basemodules.ad.core.BaseAd;

/**
 * Gives a slot's loaded ad to the view that shows it.
 */
public class NativeAdManager {
    private static NativeAdManager instance;

    private final Context context;

    private NativeAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager(context);
        }
        return instance;
    }

    /**
     * The slot's loaded ad, or null while none has loaded; the next one starts loading.
     */
    public BaseAd getAdLoader(int slotId) {
        return AdManager.getInstance(context).takeAd(slotId);
    }
}
