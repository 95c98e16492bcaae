// Part of the Facebook Audience Network stand-in (test mode): the local click of a test ad.
package com.facebook.ads;

import android.view.View;

/**
 * Set on each view registered for the ad's interaction.
 */
final class TestAdClickListener implements View.OnClickListener {
    final NativeAd ad;

    TestAdClickListener(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.onClick();
    }
}
