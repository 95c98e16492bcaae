// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAd (play-services-ads,
// not served by Maven Central). No AdMob load exists in this app, so only the types are here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad of Google's network: content ads and app-install ads.
 */
public abstract class NativeAd {

    /**
     * One picture of the ad.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
