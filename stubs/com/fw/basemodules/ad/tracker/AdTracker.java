// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the ad statistics. The ad.report,
// ad.track and ad.stats versions of the maker's API share this class. The stand-in keeps the
// events in memory and logs them; nothing is sent.
package com.fw.basemodules.ad.tracker;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.view.FullScreenAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Records shows, impressions, clicks and other events of ads.
 */
public final class AdTracker {
    /** Event of trackImpression: the ad was shown. */
    public static final int SHOW_TYPE_SHOWN = 1;
    /** Event of trackImpression: the ad stayed in sight through the delayed check. */
    public static final int SHOW_TYPE_VIEWED = 2;

    private static final String TAG = "AdTracker";
    private static final List<String> EVENTS = new ArrayList<String>();

    private AdTracker() {
    }

    public static void trackImpression(Context context, NativeAd ad, String placementId, int pageId, int showType) {
        record("impression", placementId, "page=" + pageId + " type=" + showType);
    }

    public static void trackImpression(Context context, NativeAd ad, String placementId, int slotId) {
        trackImpression(context, ad, placementId, slotId, SHOW_TYPE_SHOWN);
    }

    public static void trackEvent(Context context, NativeAd ad, String placementId, int slotId, int event) {
        record("event", placementId, "slot=" + slotId + " event=" + event);
    }

    public static void trackShow(Context context, NativeAd ad, String placementId, int source, int adType) {
        record("show", placementId, "source=" + source + " adType=" + adType);
    }

    /**
     * Clicks of the ad are recorded, then passed to the listener.
     */
    public static void setAdListener(Context context, NativeAd ad, String placementId, int pageId,
            FullScreenAdListener listener) {
        ad.setAdListener(new TrackingAdListener(placementId, pageId, listener));
    }

    /**
     * Ads were switched off: the events kept so far are dropped.
     */
    public static synchronized void stop(Context context) {
        Log.d(TAG, "stopped, dropping " + EVENTS.size() + " events");
        EVENTS.clear();
    }

    static synchronized void record(String name, String placementId, String details) {
        String event = name + " " + placementId + " " + details;
        EVENTS.add(event);
        Log.d(TAG, event);
    }

    /**
     * The events recorded since the start or the last stop.
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(EVENTS);
    }
}
