/*
 * Collects ad results for the boost shortcut screen. A loaded or refreshed NativeAd2 is stored in
 * the activity's adLoader, and the position of the first slot in the ad config goes into
 * adPosition.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.core.NativeAd2;
import com.fw.basemodules.ad.manager.AdLoadListener;
import com.fw.basemodules.ad.model.AdGroup;
import com.fw.basemodules.ad.model.AdResponse;
import com.fw.basemodules.ad.model.AdSlot;

final class ShortCutAdListener implements AdLoadListener {
    final BoostShortCutActivity activity;

    ShortCutAdListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdRefreshed(BaseAd baseAd) {
        // Ads of any other type, and null, leave the stored ad unchanged.
        if (baseAd != null && (baseAd instanceof NativeAd2)) {
            this.activity.adLoader = baseAd;
        }
    }

    @Override
    public final void onAdFailed() {
    }

    @Override
    public final void onAdLoaded(BaseAd baseAd) {
        if (baseAd != null && (baseAd instanceof NativeAd2)) {
            this.activity.adLoader = baseAd;
        }
    }

    @Override
    public final void onConfigLoaded(AdResponse adResponse) {
        // Only the first group and its first slot are read; a null or empty list at either level
        // leaves adPosition as it was.
        if (adResponse != null && adResponse.groups != null && adResponse.groups.size() > 0) {
            AdGroup group = (AdGroup) adResponse.groups.get(0);
            if (group != null && group.slots != null && group.slots.size() > 0) {
                this.activity.adPosition = ((AdSlot) group.slots.get(0)).position;
            }
        }
    }
}
