// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeContentAd.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A content ad: headline, body, pictures, the advertiser's logo and a call to action.
 */
public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getLogo();

    public abstract CharSequence getCallToAction();
}
