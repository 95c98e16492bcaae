// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (SDK 4.x).
package com.facebook.ads;

/**
 * Told when an ad has loaded, failed or been clicked.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
