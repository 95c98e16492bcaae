/*
 * Shows a window 90% as wide as the display with a spinning loading icon, starts a CleanTask, and
 * loads a native ad for placement 107 into the ad view. The static helpers take the activity as an
 * argument and act on its fields: one flips the loading layout out, one fades the done icon in,
 * one sums running package sizes into totalSize and one binds a loaded ad. A runnable is posted to
 * run 4000 ms after creation. onDestroy releases the ad binding and removes the ad listener added
 * in onCreate.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.config.AdConfigManager;
import com.fw.basemodules.ad.data.AdDataReader;
import com.fw.basemodules.ad.loader.AdLoadCallback;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.LoadedAd;
import com.fw.basemodules.ad.view.AdBigImgStyle;
import com.fw.basemodules.model.AdInfo;

import java.util.Collection;

public class ProcessCleanActivity extends AppCompatActivity {

    ImageView loadingIcon;
    ImageView doneIcon;
    ImageView closeButton;
    TextView sizeText;
    TextView doneHint;
    View loadingLayout;
    NativeAd nativeAd;
    AdBigImgStyle adView;
    /**
     * Sum of the values from ProcessManager.getRunningPackages; it stays 0 until computeTotalSize
     * runs.
     */
    long totalSize;
    private CleanTask cleanTask;
    private AdLoadCallback adListener = new AdLoadListener(this);

    /**
     * Plays a 500 ms linear flip-out on the loading layout and leaves the next step to
     * LoadingFlipOutListener.
     */
    static void hideLoading(ProcessCleanActivity activity) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FlipOutY);
        composer.duration(500L);
        composer.interpolate(new LinearInterpolator());
        composer.withListener(new LoadingFlipOutListener(activity)).playOn(activity.loadingLayout);
    }

    /**
     * Only a non-null ad is shown; the reference is kept so onDestroy can unregister its view.
     */
    static void showAd(ProcessCleanActivity activity, LoadedAd loadedAd) {
        NativeAd ad = (NativeAd) loadedAd.getAd();
        if (ad != null) {
            activity.nativeAd = ad;
            activity.adView.setVisibility(View.VISIBLE);
            activity.adView.bindAd(ad, loadedAd.getPlacementId(), loadedAd.getSourceType());
        }
    }

    static void computeTotalSize(ProcessCleanActivity activity) {
        long total = 0L;
        // Adds up every value in the returned map, so an empty map sets totalSize to 0.
        for (Long size : (Collection<Long>) ProcessManager.getRunningPackages(activity, null).values()) {
            total = size + total;
        }
        activity.totalSize = total;
    }

    static void showDoneIcon(ProcessCleanActivity activity) {
        YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
        composer.duration(500L);
        composer.interpolate(new LinearInterpolator());
        composer.withListener(new DoneFadeInListener(activity)).playOn(activity.doneIcon);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, which is why this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_process);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // For example, a 1080-pixel-wide display gives the window a width of 972 pixels.
        double width = display.getWidth() * 0.9;
        lp.width = (int) (width);
        getWindow().setAttributes(lp);


        loadingLayout = findViewById(R.id.clean_process_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        loadingIcon = (ImageView) findViewById(R.id.clean_process_loading);

        doneIcon = (ImageView) findViewById(R.id.icon_clean_done);
        doneIcon.setVisibility(View.GONE);

        sizeText = (TextView) findViewById(R.id.clean_process_size);
        doneHint = (TextView) findViewById(R.id.clean_process_done_hint);
        closeButton = (ImageView) findViewById(R.id.clean_process_close_btn);
        adView = (AdBigImgStyle) findViewById(R.id.ad);
        TextView adActionBtn = (TextView)adView.findViewById(R.id.ad_action);
        adActionBtn.setBackgroundResource(R.drawable.guide_start_btn_bg);
        sizeText.setVisibility(View.GONE);
        doneHint.setVisibility(View.VISIBLE);
        doneHint.setText(R.string.process_cleaning);

        // ImageView.setAlpha(int) takes a value from 0 to 255, so 60 leaves the close button about
        // 24% opaque.
        closeButton.setAlpha(60);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // One full turn around the icon's centre every 800 ms at constant speed, repeated
        // indefinitely.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(800);
        rotate.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotate);

        // Posted once, so DelayedFinishRunnable runs 4000 ms after onCreate whatever state the
        // clean task is in.
        new Handler().postDelayed(new DelayedFinishRunnable(this), 4000);

        cleanTask = new CleanTask(this);
        cleanTask.executeTask();

        AdLoader adLoader = AdLoader.getInstance(this);
        // The listener is registered for placement 107 before the load is requested; with no
        // stored AdInfo, loadAds receives a null config.
        adLoader.addListener(107, adListener);
        AdInfo adInfo = new AdDataReader(adLoader.context).read();
        adLoader.loadAds(adInfo != null ? AdConfigManager.getConfig(adInfo.configs, 107) : null);

        Intent intent = getIntent();
        // Both comparisons ignore case; the entrance is logged only for target "clean" coming from
        // a "memory" notification.
        if (intent != null && intent.getStringExtra("target") != null && intent.getStringExtra("target").equalsIgnoreCase("clean")) {
            String from = intent.getStringExtra("from_notification");
            if (from != null && from.equalsIgnoreCase("memory")) {
                StatsLogger.logEntrance(this, "notify_boost");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an ad stored by showAd needs its view unregistered.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
        if (adListener != null) {
            AdLoader.getInstance(this).removeListener(107, adListener);
        }
    }
}
