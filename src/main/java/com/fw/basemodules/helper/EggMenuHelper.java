package com.fw.basemodules.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;
import com.fw.basemodules.activity.LockScreenAdDialog;
import com.fw.basemodules.ad.loader.AdLoadCallback;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.LoadedAd;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.impl.EggStrategy;
import com.fw.basemodules.view.BalloonsView;

/**
 * The "egg" entry in the host screen's toolbar: a shaking egg (mode 0) that the egg strategy lets
 * show, with an ad of slot 109 loaded behind it. Opened by a tap (mode 1), it lets the balloons
 * fly and shows the ad; when the host screen comes back, the egg closes again.
 */
public final class EggMenuHelper {
    /** The ad slot of the egg. */
    public static final int AD_SLOT = 109;

    public final Context context;
    final Activity activity;
    final BalloonsView balloonsView;
    final EggMenuListener listener;
    public Menu menu;
    public boolean showEgg;
    public View actionView;
    public int mode;
    public View eggView;
    public ImageView eggImage;
    public boolean shakeEnabled = true;
    public AdLoader adLoader;
    public AdLoadCallback adListener;
    LoadedAd loadedAd;
    EggImageTarget imageTarget;

    public EggMenuHelper(Activity activity, BalloonsView balloonsView, EggMenuListener listener) {
        this.activity = activity;
        this.context = activity;
        this.balloonsView = balloonsView;
        this.listener = listener;
        this.actionView = LayoutInflater.from(activity).inflate(R.layout.egg_menu_action_view, null);
        this.eggView = this.actionView.findViewById(R.id.egg_view);
        this.eggImage = (ImageView) this.actionView.findViewById(R.id.egg_image);
        StrategyManager strategyManager = StrategyManager.getInstance(activity);
        Strategy eggStrategy = strategyManager.getStrategy(EggStrategy.class);
        this.showEgg = eggStrategy != null && strategyManager.canShow(eggStrategy, null);
        if (this.showEgg) {
            this.adLoader = AdLoader.getInstance(activity);
            this.adListener = new EggAdListener(this);
            this.adLoader.addListener(AD_SLOT, this.adListener);
            this.adLoader.load(AD_SLOT);
        }
    }

    final void open() {
        if (this.listener.isBusy()) {
            return;
        }
        this.mode = 1;
        this.eggView.clearAnimation();
        this.eggView.setVisibility(View.GONE);
        this.eggImage.setVisibility(View.VISIBLE);
        this.balloonsView.setShowing(true);
        this.listener.onTriggered();
        if (this.loadedAd != null && this.loadedAd.getAd() instanceof NativeAd) {
            LockScreenAdDialog.show(this.context, (NativeAd) this.loadedAd.getAd(), this.loadedAd.getPlacementId(),
                    0, this.loadedAd.getSourceType(), 0);
            this.loadedAd = null;
        }
    }

    /** Closes the egg again and rebuilds the host's menu. */
    public final void refresh() {
        this.mode = 0;
        this.listener.reset();
        if (this.adLoader != null) {
            this.adLoader.load(AD_SLOT);
        }
        this.activity.invalidateOptionsMenu();
    }
}
