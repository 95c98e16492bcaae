// Part of the Google Mobile Ads stand-in: the local click of a bound native ad.
package com.google.android.gms.ads.formats;

import android.util.Log;
import android.view.View;

/**
 * Logs the click of the ad bound to a NativeContentAdView; nothing is opened.
 */
final class AdViewClickListener implements View.OnClickListener {
    final NativeContentAdView adView;

    AdViewClickListener(NativeContentAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        Log.d("NativeContentAdView", "ad clicked: " + adView.getNativeAd());
    }
}
