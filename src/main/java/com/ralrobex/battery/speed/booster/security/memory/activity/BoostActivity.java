package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AccessibilityUtil;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.BoostHelper;
import com.ralrobex.battery.speed.booster.security.memory.util.EventLogger;
import com.ralrobex.battery.speed.booster.security.memory.view.AccessibilityHintWindow;
import com.ralrobex.battery.speed.booster.security.memory.view.BaseDialogBuilder;
import com.ralrobex.battery.speed.booster.security.memory.view.FloatingBoostWindow;
import com.ralrobex.battery.speed.booster.security.memory.view.RadarScanView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Phone Boost: a radar scan lists the running apps and counts up their memory, then the apps are
 * stopped, either plainly (killBackgroundProcesses) or with the accessibility service pressing
 * Force stop for each app under a floating progress window. Ends on the result page.
 */
public class BoostActivity extends BaseActivity {
    private static final long SCAN_DURATION = 3000L;
    private static final long CLEAN_DURATION = 2000L;
    // Time the accessibility service gets to force-stop one app before the next one starts.
    private static final long FORCE_STOP_DURATION = 2500L;

    private Toolbar toolbar;
    private BoostHelper boostHelper;
    private WindowManager windowManager;
    private FloatingBoostWindow floatingWindow;
    private ValueAnimator progressAnimator;
    private ValueAnimator cleanAnimator;
    private Iterator<String> boostIterator;
    private int boostedCount;
    private boolean boostFinished = false;
    private TextView memorySizeText;
    private TextView processCountText;

    BaseDialogBuilder accessibilityDialog;
    AccessibilityHintWindow accessibilityOverlay;
    View iconStackCircle, processInfo, scanningLayout;
    RadarScanView radarScanView;
    ImageView processAppIcon;
    TextView processAppName;
    Handler handler;
    boolean autoBoostEnabled = false;
    boolean fromNotification = false;
    HashMap<String, Long> pendingPackages = new HashMap<String, Long>();
    int processCount;
    long selectedMemory;
    long animationDuration = 1000L;
    Animator.AnimatorListener progressListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.phone_boost));

        scanningLayout = findViewById(R.id.scanning_layout);
        radarScanView = (RadarScanView) findViewById(R.id.radar_scan_view);
        processAppIcon = (ImageView) findViewById(R.id.process_app_icon);
        processAppName = (TextView) findViewById(R.id.process_app_name);
        processInfo = findViewById(R.id.process_info);
        memorySizeText = (TextView) findViewById(R.id.memory_size);
        processCountText = (TextView) findViewById(R.id.process_count);
        iconStackCircle = findViewById(R.id.icon_stack_circle);

        handler = new Handler();
        progressListener = new BoostProgressListener(this);
        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        accessibilityOverlay = new AccessibilityHintWindow(this, windowManager);

        Intent intent = getIntent();
        AppUtils.markFeatureUsed(this, intent.getIntExtra("view_id", 10));
        // The shortcut notification's boost button marks its intent with from_toggle.
        if (intent.getStringExtra("from_toggle") != null) {
            fromNotification = true;
            EventLogger.logEvent(this, "notification", "click_toggle");
        }

        boostHelper = new BoostHelper(this);
        // When the helper takes the intent, the boost starts from its callback instead.
        boolean started = boostHelper.interceptIntent(intent);
        boostHelper.serviceCallback = new BoostHelperCallback(this);
        if (!started) {
            startBoost();
        }
    }

    /**
     * Starts the radar and the background scan of running apps (BoostScanTask).
     */
    final void startBoost() {
        scanningLayout.setVisibility(View.VISIBLE);
        radarScanView.startScan();
        new BoostScanTask(this).executeTask(new Void[0]);
    }

    final void stopScanning() {
        radarScanView.stopScan();
    }

    /**
     * Clears the memory total before the scan task sums the new one. Runs on the worker thread.
     */
    final void resetSelectedMemory() {
        selectedMemory = 0L;
    }

    /**
     * Counts the found memory from 0 to total while the scan shows the apps one by one.
     */
    final void animateProgress(long total, Animator.AnimatorListener listener) {
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(SCAN_DURATION);
        progressAnimator.addUpdateListener(new BoostMemoryUpdateListener(this, total));
        progressAnimator.addListener(listener);
        progressAnimator.start();
    }

    final void updateMemoryText(long memory) {
        memorySizeText.setText(AppUtils.formatFileSize(memory));
        processCountText.setText(getString(R.string.boost_running_apps, processCount));
    }

    /**
     * Shows the icon and name of the app that the scan has reached.
     */
    final void showScannedPackage(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            processAppIcon.setImageDrawable(pm.getApplicationIcon(info));
            processAppName.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            processAppName.setText(packageName);
        }
    }

    /**
     * The scan is over: boost with the accessibility service when it is on, otherwise ask which
     * boost to run.
     */
    static void finishBoostAnimation(BoostActivity activity) {
        if (AccessibilityUtil.isEnabled(activity)) {
            activity.startPowerBoost();
        } else {
            activity.showAccessibilityDialog();
        }
    }

    private void showAccessibilityDialog() {
        accessibilityDialog = new BaseDialogBuilder(this);
        accessibilityDialog.titleView.setText(R.string.boost_mode_title);
        accessibilityDialog.messageView.setText(R.string.boost_mode_message);
        AccessibilityDialogListener dialogListener = new AccessibilityDialogListener(this);
        accessibilityDialog.setNegativeButton(R.string.boost_mode_normal,
                new BoostModeClickListener(dialogListener, "normal"));
        accessibilityDialog.setPositiveButton(R.string.boost_mode_power,
                new BoostModeClickListener(dialogListener, "power"));
        accessibilityDialog.dialog.setCanceledOnTouchOutside(false);
        accessibilityDialog.dialog.setOnKeyListener(new BoostBackKeyListener(this));
        accessibilityDialog.show();
    }

    /**
     * The plain boost: kills the background apps while the circle spins and the memory counts
     * down, then opens the result page (BoostAnimationListener).
     */
    final void showBoostAnimation() {
        scanningLayout.setVisibility(View.GONE);
        processInfo.setVisibility(View.VISIBLE);
        iconStackCircle.setVisibility(View.VISIBLE);
        iconStackCircle.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.boost_clean_rotate));
        new BoostKillTask(this).executeTask(new Void[0]);
        cleanAnimator = ValueAnimator.ofInt(100, 0);
        cleanAnimator.setDuration(CLEAN_DURATION);
        cleanAnimator.addUpdateListener(new BoostMemoryUpdateListener(this, selectedMemory));
        cleanAnimator.addListener(new BoostAnimationListener(this));
        cleanAnimator.start();
    }

    /**
     * The accessibility boost: a floating window over the settings pages shows each app while
     * the service force-stops it.
     */
    final void startPowerBoost() {
        floatingWindow = new FloatingBoostWindow(this, windowManager);
        windowManager.addView(floatingWindow.rootLayout, floatingWindow.layoutParams);
        floatingWindow.showing = true;
        boostIterator = new ArrayList<String>(pendingPackages.keySet()).iterator();
        boostedCount = 0;
        boostNextPackage();
    }

    /**
     * Slides the next app into the floating window and force-stops it (KillProcessCallback), then
     * moves on (NextStepListener). After the last app the cleaning animation finishes the boost.
     */
    final void boostNextPackage() {
        // The window is gone once the user closed it; the activity is finishing then.
        if (floatingWindow == null || !floatingWindow.showing) {
            return;
        }
        if (!boostIterator.hasNext()) {
            floatingWindow.hide();
            handler.postDelayed(new RefreshViewRunnable(this), 500L);
            return;
        }
        String packageName = boostIterator.next();
        boostedCount++;
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            floatingWindow.appIcon.setImageDrawable(pm.getApplicationIcon(info));
            floatingWindow.appName.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            floatingWindow.appName.setText(packageName);
        }
        Long memory = pendingPackages.get(packageName);
        floatingWindow.appMemorySize.setText(AppUtils.formatFileSize(memory != null ? memory : 0L));
        floatingWindow.boostTip.setText(
                getString(R.string.boost_tip_progress, boostedCount, processCount));

        View slideView = floatingWindow.slideUpLayout;
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(slideView, "translationY",
                new float[]{(float) slideView.getHeight(), 0f});
        slideIn.setDuration(500L);
        slideIn.addListener(new KillProcessCallback(this, packageName));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(slideView, "alpha", new float[]{1f, 0f});
        fadeOut.setStartDelay(FORCE_STOP_DURATION);
        fadeOut.setDuration(300L);
        fadeOut.addListener(new NextStepListener(this));
        ViewHelper.setAlpha(slideView, 1f);
        AnimatorSet steps = new AnimatorSet();
        steps.playSequentially(new Animator[]{slideIn, fadeOut});
        steps.start();
    }

    /**
     * Stops the scan steps and the running animations.
     */
    final void cancelBoost() {
        autoBoostEnabled = false;
        handler.removeCallbacksAndMessages(null);
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (cleanAnimator != null) {
            cleanAnimator.removeAllListeners();
            cleanAnimator.cancel();
        }
    }

    /**
     * Opens the result page with the memory freed and closes this screen.
     */
    final void finishBoost() {
        boostFinished = true;
        EventLogger.logEvent(this, "phoneboost", "boost_success");
        AppUtils.showResultPage(this, selectedMemory, "PAGE_BOOST", true);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: back from the accessibility settings opened by the "power" choice.
        if (requestCode == 101) {
            accessibilityOverlay.hide();
            if (accessibilityDialog != null) {
                accessibilityDialog.dismiss();
            }
            if (AccessibilityUtil.isEnabled(this)) {
                startPowerBoost();
            } else {
                handler.postDelayed(new RefreshStatusRunnable(this), 300L);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && boostHelper.handleBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelBoost();
        accessibilityOverlay.hide();
        if (floatingWindow != null) {
            floatingWindow.hide();
        }
        if (accessibilityDialog != null) {
            accessibilityDialog.dismiss();
        }
        iconStackCircle.clearAnimation();
        boostHelper.destroy();
        if (!boostFinished) {
            EventLogger.logEvent(this, "phoneboost", "boost_fail");
        }
    }
}
