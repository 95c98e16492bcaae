package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.core.AdLoadListener;
import com.fw.basemodules.ad.core.BaseAd;

/**
 * Slot 4 ad of the backup sheet. An ad that arrives while the sheet shows its blank space takes
 * that space; otherwise the sheet picks it up when the next backup starts.
 */
final class BackupAdListener implements AdLoadListener {
    final AppsManagerActivity activity;

    BackupAdListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(BaseAd ad) {
        if (this.activity.bottomSheet.isSheetShowing() && this.activity.backupBlankView.getVisibility() == View.VISIBLE) {
            NativeAd nativeAd = (NativeAd) ad.getAd();
            if (nativeAd != null && nativeAd.isAdLoaded()) {
                this.activity.nativeAdLoader = ad;
                this.activity.backupAd.showAd(nativeAd, 4, ad.getAdId());
                this.activity.backupBlankView.setVisibility(View.GONE);
                this.activity.backupAd.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAdFailed() {
        // The sheet keeps its blank space in place of the ad.
    }
}
