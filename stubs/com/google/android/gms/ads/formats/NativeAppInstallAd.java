// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAd.
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * An app-install ad: headline, body, pictures, the app's icon and a call to action.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();
}
