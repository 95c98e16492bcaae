// Part of the Facebook Audience Network stand-in (test mode): answers a NativeAd load.
package com.facebook.ads;

/**
 * Posted on the main looper by NativeAd.loadAd.
 */
final class TestAdFill implements Runnable {
    final NativeAd ad;

    TestAdFill(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.fill();
    }
}
