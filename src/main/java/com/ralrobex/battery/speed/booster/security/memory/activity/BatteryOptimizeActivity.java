/*
 * Estimates the remaining battery time, scans for apps, then animates through them one by one
 * before showing a result page. onCreate reads the battery level and derives estimatedMinutes. If
 * the last clean was more than 60 s ago, it starts a spinner, a count-up animation and
 * BatteryScanTask; otherwise it finishes through hideLoading at once. onScanFinished either starts
 * BatteryAppsKillTask and the showNextApp sequence, which removes one entry from appSizes per
 * call, or records the clean time and finishes. finishBoost posts BoostCompleteEvent and opens the
 * result page only while shouldReport is true. Back, home and onDestroy clear that flag, and
 * onResume sets it again.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.view.RippleBackground;
import com.ralrobex.battery.speed.booster.security.memory.battery.BatteryHelper;
import com.ralrobex.battery.speed.booster.security.memory.battery.BatteryInfo;
import com.ralrobex.battery.speed.booster.security.memory.event.BoostCompleteEvent;
import com.ralrobex.battery.speed.booster.security.memory.util.AnalyticsReporter;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class BatteryOptimizeActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView appIcon;
    /**
     * Pixel size read from the battery_app_icon_slide_height dimension.
     */
    int slideHeight;

    private int batteryCapacity;
    private BatteryInfo batteryInfo;
    int estimatedMinutes;

    RippleBackground rippleView;
    TextView batteryTime, processAppName, batteryTimeTitle;
    View loadingLayout, boostCircle, processAppInfo, scanLoadingLayout;
    ImageView scanLoading;

    Animation spinAnimation;
    ValueAnimator iconAnimator, countAnimator, extraAnimator;

    Handler handler;
    BatteryScanTask scanTask;

    /**
     * Package name mapped to a Long size; showNextApp removes one entry per call.
     */
    HashMap appSizes;
    /**
     * Once set, showNextApp returns at once and the app sequence stops.
     */
    private boolean backPressed = false;
    boolean boostRunning = false;
    private boolean boostDone = false;
    long totalSize = 0L;
    /**
     * Passed to the result page by finishBoost.
     */
    int estimatedDuration;
    int appCount = 0;
    /**
     * Duration of the next icon slide-in, starting at 1200 ms.
     */
    int slideDuration;
    int accentColor;
    /**
     * finishBoost only reports while this is true.
     */
    private boolean shouldReport = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_optimize);
        AppUtils.markFeatureUsed(this, 13);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.battery_saver));

        rippleView = (RippleBackground) findViewById(R.id.boost_layout);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        boostCircle = findViewById(R.id.boost_circle);

        batteryTime = (TextView) findViewById(R.id.battery_time);

        batteryInfo = BatteryHelper.getBatteryInfo(this);
        batteryCapacity = BatteryHelper.getBatteryCapacity(this);
        int level = 0;
        // Without BatteryInfo the level comes from AppUtils.getBatteryPercent instead.
        if (batteryInfo == null) {
            level = (int) AppUtils.getBatteryPercent(this);
        } else {
            level = batteryInfo.level;
        }
        estimatedMinutes = BatteryHelper.estimateRemainingMinutes(batteryCapacity, level);

        loadingLayout = findViewById(R.id.loading_layout);
        scanLoading = (ImageView) findViewById(R.id.scan_loading);
        scanLoadingLayout = findViewById(R.id.scan_loading_layout);
        processAppInfo = findViewById(R.id.process_app_info);
        processAppName = (TextView) findViewById(R.id.process_app_name);
        batteryTimeTitle = (TextView) findViewById(R.id.battery_time_title);

        slideHeight = getResources().getDimensionPixelSize(R.dimen.battery_app_icon_slide_height);

        accentColor = ContextCompat.getColor(this, R.color.theme_color_accent);

        handler = new Handler();
        getIntent();
        trackPage();

        SharedPreferences pref = getSharedPreferences("SpeedBooster", MODE_PRIVATE);
        long lastCleanTime = pref.getLong("last_battery_clean_time", 0);
        // The default of 0 means a first run always scans. For example, a clean recorded 30 s ago
        // skips the scan and finishes straight away.
        boolean scanDue = System.currentTimeMillis() - lastCleanTime > 60 * 1000;

        if (scanDue) {
            // start loading animation
            Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            scanLoading.startAnimation(animation);
            countAnimator = new ValueAnimator();
            // Counts from 0 up to estimatedMinutes over 1500 ms; BatteryProgressListener receives
            // each value.
            countAnimator.setObjectValues(new Object[]{0, estimatedMinutes});
            countAnimator.setDuration(1500L);
            countAnimator.addUpdateListener(new BatteryProgressListener(this));
            countAnimator.start();
            scanTask = new BatteryScanTask(this);
            scanTask.executeTask(new Void[0]);
        } else {
            hideLoading();
        }
    }

    /**
     * For example, 135 minutes is shown as 2 hours and 15 minutes.
     */
    void showBatteryTime(int minutes) {
        AppUtils.setTimeText(minutes / 60, minutes % 60, batteryTime, accentColor);
    }

    // Starts the optimizing animation when enough could be freed, otherwise finishes right away
    void onScanFinished() {
        if (!isFinishing()) {
            // Needs at least one app and a totalSize above 1048576.
            if (appCount > 0 && totalSize > 1048576L) {
                boostRunning = true;
                scanLoading.clearAnimation();
                scanLoadingLayout.setVisibility(View.GONE);
                boostCircle.setVisibility(View.VISIBLE);
                rippleView.setVisibility(View.VISIBLE);
                batteryTimeTitle.setText(R.string.optimizing);
                processAppName.setVisibility(View.VISIBLE);
                rippleView.startRippleAnimation();
                // Resets the slide duration so the first icon slides in over 1200 ms.
                slideDuration = 1200;
                new BatteryAppsKillTask(this).executeTask(new Void[0]);
                showNextApp();
            } else {
                // Recording the time makes a reopen within 60 s skip the scan.
                AppUtils.setLastBatteryCleanTime(this, System.currentTimeMillis());
                hideLoading();
            }
        }
    }

    private void trackPage() {
        if (this != null) {
            try {
                // Analytics errors are swallowed so the screen still opens.
                AnalyticsReporter.getInstance(this).trackEvent("battery", "battery_saver", null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the loading view and finishes the boost.
     */
    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        finishBoost();
    }

    /**
     * Takes one app out of appSizes, shows its icon and the remaining count, and shortens
     * each later slide. With 1200 ms to start, durations run 1200, 1000, 800, 600, 400, then stay
     * at 200.
     */
    final void showNextApp() {
        if (backPressed) {
            return;
        }
        if (!appSizes.isEmpty()) {
            // Takes whatever key the HashMap iterates first, so the order of apps is not fixed.
            String packageName = (String) appSizes.keySet().iterator().next();
            long appSize = (long) appSizes.get(packageName);
            appSizes.remove(packageName);
            // Counted after the removal; with 3 entries the title shows (2).
            String remain = String.valueOf(appSizes.size());
            processAppName.setText(getString(R.string.fragment_power_consuming_title) + "("
                    + remain + ")");
            try {
                Drawable drawable = getPackageManager().getApplicationIcon(packageName);
                appIcon.setImageDrawable(drawable);

                if (!isFinishing()) {
                    int duration = slideDuration;
                    if (!isFinishing()) {
                        YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideInUp);
                        composer.duration(duration);
                        composer = composer.withListener(new BatteryShowListener(this));
                        composer.interpolate(new AccelerateDecelerateInterpolator());
                        composer.playOn(appIcon);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package is skipped at once. Its entry is already removed, so the
                // recursion ends once the map is empty.
                showNextApp();
            }
            // Each call lowers the duration by 200 ms until it reaches 200.
            if (slideDuration > 200) {
                slideDuration -= 200;
            }
        } else {

            // With no apps left, the ripple fades out over 500 ms and BatteryHideListener takes
            // over.
            if (!isFinishing()) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeOut);
                composer.duration(500L);
                composer.withListener(new BatteryHideListener(this)).playOn(rippleView);
            }
            AppUtils.setLastBatteryCleanTime(this, System.currentTimeMillis());
        }
    }

    final void finishBoost() {
        // When reporting is off, only finish runs and no result page opens.
        if (shouldReport) {
            EventBus.getDefault().post(new BoostCompleteEvent());
            boostDone = true;
            EventLogger.logEvent(this, "phoneboost", "boost_success");

            AppUtils.showResultPage(this, estimatedDuration, "PAGE_BATTERY", shouldReport);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items; returning true keeps the empty menu.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through home never reports a result.
            shouldReport = false;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always cancels reporting. During a boost it also stops the app sequence, and
            // default back handling still runs.
            shouldReport = false;
            if (boostRunning) {
                backPressed = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any later finishBoost call from reporting.
        shouldReport = false;
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        // Logged whenever finishBoost did not report before the screen closed.
        if (!boostDone) {
            EventLogger.logEvent(this, "phoneboost", "boost_fail");
        }
        // Stops the scan, the animations and the pending handler callbacks so none touches this
        // activity after destroy.
        if (scanTask != null) {
            scanTask.cancelTask();
        }
        if (scanLoading != null) {
            scanLoading.clearAnimation();
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator.removeAllUpdateListeners();
            iconAnimator.removeAllListeners();
        }
        if (countAnimator != null) {
            countAnimator.cancel();
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
        }
        if (extraAnimator != null) {
            extraAnimator.cancel();
            extraAnimator.removeAllUpdateListeners();
            extraAnimator.removeAllListeners();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns reporting back on after the screen returns to the foreground.
        shouldReport = true;
        EventLogger.logEvent(this, "phoneboost", "null");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Records the page view again when the activity is reused with a new intent.
        trackPage();
    }
}
