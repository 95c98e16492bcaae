// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (SDK 4.x), answering like the
// network in test mode.
package com.facebook.ads;

/**
 * An ad of the network: it is loaded once and destroyed when its host goes away.
 */
public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
