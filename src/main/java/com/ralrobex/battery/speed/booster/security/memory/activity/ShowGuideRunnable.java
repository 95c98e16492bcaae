/*
 * Decides what the finish screen shows after its result text, in a fixed order. A result-page ad
 * scene comes first when allowed, then the notification cleaner guide, and otherwise
 * tryShowAd(false). Each choice goes through AdStrategyManager scenes, and recordShown is called
 * on a scene once it is chosen.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.os.Build;

import com.ralrobex.battery.speed.booster.security.memory.notification.aggregation.NotificationUtils;
import com.fw.basemodules.ad.strategy.AdStrategyManager;
import com.fw.basemodules.config.ads.scene.NotificationAd;
import com.fw.basemodules.config.ads.scene.ResultPageAd;
import com.fw.basemodules.util.LockScreenUtils;

final class ShowGuideRunnable implements Runnable {
    final ResultViewsListener listener;

    ShowGuideRunnable(ResultViewsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        BoostFinishActivity finishActivity = this.listener.activity;
        boolean showResultAd;
        // The result-page ad is considered only while LockScreenUtils.isLockScreenEnabled returns
        // false.
        if (!LockScreenUtils.isLockScreenEnabled(finishActivity)) {
            AdStrategyManager strategyManager = AdStrategyManager.getInstance(finishActivity);
            ResultPageAd resultPageAd = (ResultPageAd) strategyManager.getScene(ResultPageAd.class);
            if (resultPageAd != null && strategyManager.canShow(resultPageAd, null)) {
                // The showing is recorded as soon as it is decided, before the promo is shown.
                resultPageAd.recordShown();
                showResultAd = true;
            } else {
                showResultAd = false;
            }
        } else {
            showResultAd = false;
        }
        if (showResultAd) {
            // showFinishContent(2) is the result-ad path; returning here means neither the guide
            // nor tryShowAd runs.
            this.listener.activity.showFinishContent(2);
            return;
        }
        boolean showGuide;
        // The guide is skipped below Android 4.3 (API 18), or when notification access and quiet
        // notifications are both already on; either one alone still allows it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || (NotificationUtils.isNotificationAccessEnabled(this.listener.activity) && NotificationUtils.isQuietNotificationsEnabled(this.listener.activity))) {
            showGuide = false;
        } else {
            NotificationAd notificationAd = (NotificationAd) AdStrategyManager.getInstance(this.listener.activity).getScene(NotificationAd.class);
            showGuide = AdStrategyManager.getInstance(this.listener.activity).canShow(notificationAd, null);
        }
        if (showGuide) {
            // The guide starts before its scene is recorded, and the finish screen is closed
            // afterward so Back from the guide skips it.
            this.listener.activity.startActivity(new Intent(this.listener.activity, NotificationCleanerGuideActivity.class));
            ((NotificationAd) AdStrategyManager.getInstance(this.listener.activity).getScene(NotificationAd.class)).recordShown();
            this.listener.activity.finish();
            return;
        }
        // Reached when neither the result-page ad nor the guide applies.
        this.listener.activity.tryShowAd(false);
    }
}
