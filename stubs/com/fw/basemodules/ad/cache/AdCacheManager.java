// Stand-in for the maker's ad layer (com.fw.basemodules.ad): ads preloaded for the result pages.
package com.fw.basemodules.ad.cache;

import android.content.Context;

import com.fw.basemodules.ad.core.AdRequest;
import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.core.NativeAd2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Preloaded ads by page id, each page's ads by ad id.
 */
public class AdCacheManager {
    private static AdCacheManager instance;

    final Context context;
    public final Map<Integer, HashMap<String, BaseAd>> adsByPage = new HashMap<Integer, HashMap<String, BaseAd>>();

    private AdCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheManager(context);
        }
        return instance;
    }

    /**
     * Preloads one ad for the page.
     */
    public void load(int pageId) {
        new AdRequest(context, pageId, new CacheAdCallback(this)).start();
    }

    /**
     * A loaded ad of the page, or null; ads destroyed meanwhile are dropped.
     */
    public BaseAd getCachedAd(int pageId) {
        HashMap<String, BaseAd> pageAds = adsByPage.get(pageId);
        if (pageAds == null) {
            return null;
        }
        Iterator<BaseAd> iterator = pageAds.values().iterator();
        while (iterator.hasNext()) {
            BaseAd ad = iterator.next();
            if (ad instanceof NativeAd2 && ((NativeAd2) ad).isLoaded()) {
                return ad;
            }
            iterator.remove();
        }
        return null;
    }

    final void put(BaseAd ad) {
        HashMap<String, BaseAd> pageAds = adsByPage.get(ad.getSlotId());
        if (pageAds == null) {
            pageAds = new HashMap<String, BaseAd>();
            adsByPage.put(ad.getSlotId(), pageAds);
        }
        pageAds.put(ad.getAdId(), ad);
    }
}
