/*
 * Shows a small centered window that spins an icon, may total up running processes, and then pops
 * up a completion card with a size summary and, when one is available, a native ad. onCreate
 * registers an ad listener for slot 2 and requests an ad. It sizes and centers the layout, then
 * takes one of two paths chosen by AppUtils.canBoost: a 5 s spin that runs ShortCutLoadTask and
 * posts ShortCutShowRunnable, or a 3 s spin that posts ShortCutHideRunnable. loadRunningProcesses
 * fills processCount and cleanedSize, and showDoneDialog later reads them along with adLoader and
 * adPosition. The window finishes itself on pause, on back and on any handled click outside the
 * done dialog, and onDestroy undoes the pending work and the ad registration.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.ProcessManager;
import com.ralrobex.battery.speed.booster.security.memory.util.StatsLogger;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.core.BaseAd;
import com.fw.basemodules.ad.manager.AdLoadListener;
import com.fw.basemodules.ad.manager.AdManager;
import com.fw.basemodules.ad.view.AdBigImgStyle;

import java.util.HashMap;
import java.util.Iterator;

public class BoostShortCutActivity extends Activity implements View.OnClickListener {

    RelativeLayout rootLayout;

    RelativeLayout shortcutLayout;
    private ImageView backButton;
    ImageView rotateIcon;
    private TextView titleText;
    Animation scaleInAnimation;
    private Animation rotateAnimation;
    private ShortCutLoadTask cleanTask;
    /**
     * When false, or when cleanedSize is 0, the done card shows the generic title instead of the
     * count and size.
     */
    boolean showSize = true;
    RelativeLayout doneDialog;

    ImageView doneIcon;
    TextView sizeText;
    TextView hintText;
    ImageView closeButton;
    Animation fadeAnimation;
    private AdManager adManager;
    BaseAd adLoader;
    AdBigImgStyle adView;
    /**
     * Sum of the per-package values from ProcessManager.getRunningPackages, later formatted by
     * AppUtils.formatFileSize.
     */
    long cleanedSize;
    NativeAd nativeAd;
    /**
     * Number of entries in the same map, shown in the done title next to the size.
     */
    int processCount;
    String adPosition;
    /**
     * Only showDoneRunnable goes through this handler; the delayed runnables in onCreate are
     * posted on their own Handler instances.
     */
    Handler handler = new Handler();
    /**
     * Set to true once showDoneDialog has bound an ad into adView.
     */
    boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_boost_clean);
        adManager = AdManager.getInstance(getApplicationContext());
        // The listener is registered for the same slot 2 that is requested next; onDestroy
        // unregisters it with that id.
        adManager.registerListener(2, adListener);

        adManager.loadAd(2);

        rootLayout = (RelativeLayout) findViewById(R.id.framelayout);

        shortcutLayout = (RelativeLayout) findViewById(R.id.shortcut);
        backButton = (ImageView) findViewById(R.id.clean_back);
        rotateIcon = (ImageView) findViewById(R.id.clean_rotate);
        titleText = (TextView) findViewById(R.id.text);

        doneDialog = (RelativeLayout) findViewById(R.id.done_dialog);

        doneIcon = (ImageView) findViewById(R.id.icon_clean_done);
        sizeText= (TextView) findViewById(R.id.clean_process_size);
        hintText = (TextView) findViewById(R.id.clean_process_done_hint);
        closeButton = (ImageView) findViewById(R.id.clean_process_close_btn);

        // ImageView.setAlpha(int) takes 0 to 255, so 60 leaves the close button about a quarter
        // opaque.
        closeButton.setAlpha(60);
        //configure the native ad layout
        adView = (AdBigImgStyle) findViewById(R.id.ad);
        // The ad's call-to-action view inside adView gets the guide button background.
        TextView callToAction = (TextView) adView.findViewById(R.id.ad_action);
        callToAction.setBackgroundResource(R.drawable.guide_start_btn_bg);

        closeButton.setOnClickListener(new ShortCutCloseClickListener(this));

        // center the shortcut layout in the window
        shortcutLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With UNSPECIFIED specs on both axes, the measured size is the layout's natural size,
        // unconstrained by the window.
        int height = shortcutLayout.getMeasuredHeight();
        int width = shortcutLayout.getMeasuredWidth();
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shortcutLayout
                .getLayoutParams();
        // These margins place the layout's center on the display's center. For example, a
        // 1080-wide display and a 600-wide layout give 540 - 300 = 240.
        layoutParams.leftMargin = windowWidth / 2 - width / 2;
        layoutParams.topMargin = windowHeight / 2 - height / 2;
        // updateViewLayout re-applies the params so the new margins take effect.
        rootLayout.updateViewLayout(shortcutLayout, layoutParams);

        // cleaning process start
        if (this.rotateAnimation == null)
            this.rotateAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.boost_clean_rotate);
        boolean canBoost = AppUtils.canBoost(this);
        if (canBoost) {
            // The spin length equals the 5000 ms delay of ShortCutShowRunnable below, so the icon
            // turns until that runnable runs.
            this.rotateAnimation.setDuration(5000L);
            this.rotateIcon.startAnimation(this.rotateAnimation);
            cleanTask = new ShortCutLoadTask(this);
            // The task gets no arguments; it is cancelled in onDestroy.
            cleanTask.executeTask(new Void[0]);
            new Handler().postDelayed(new ShortCutShowRunnable(this), 5000);
        } else {
            // Here no task runs, and the 3000 ms spin matches the delay of ShortCutHideRunnable.
            this.rotateAnimation.setDuration(3000L);
            this.rotateIcon.startAnimation(this.rotateAnimation);
            new Handler().postDelayed(new ShortCutHideRunnable(this), 3000);
        }
        StatsLogger.logEntrance(this, "desktop_boost");

        //shortcut activity width percentage like 90%
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        int displayWidth = display.getWidth();
        // The window is made 90% of the display width, e.g. 1080 gives 972; the cast drops any
        // fraction.
        params.width = (int) (displayWidth * 0.9);
        this.getWindow().setAttributes(params);
    }

    // shows the done dialog with the ad and the cleaned size
    void showDoneDialog() {
        // The card is made visible before the ad and text are filled in, and the scale-in
        // animation starts last.
        doneDialog.setVisibility(View.VISIBLE);
        // An ad is bound only when adLoader exists and returns one; otherwise adView keeps the
        // visibility set in the layout.
        if (adLoader != null) {
            NativeAd ad = (NativeAd) adLoader.getAd();
            if (ad != null) {
                nativeAd = ad;
                adView.setVisibility(View.VISIBLE);
                adView.bindAd(ad, adLoader.getSource(), adPosition);
                adShown = true;
            }
        }
        sizeText.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.VISIBLE);
        hintText.setText(R.string.process_clean_done_summary);
        // The count-and-size title is used only for a positive size with showSize on; a size of 0
        // falls through to process_clean_done_title2.
        if (showSize && cleanedSize > 0L) {
            String size = AppUtils.formatFileSize(cleanedSize);
            String title = getString(R.string.process_clean_done_title, String.valueOf(processCount), size);
            TextView target = sizeText;
            if (target != null && !TextUtils.isEmpty(title)) {
                SpannableString spannable = new SpannableString(title);
                // The formatted size is located inside the title; if it is not found, sizeText
                // keeps its previous text.
                int index = title.indexOf(size);
                if (index != -1) {
                    if (!TextUtils.isEmpty(spannable)) {
                        // Both spans cover the size only, from index to index + length. For
                        // example, a size of length 6 found at index 10 spans 10 to 16, drawn
                        // 1.125 times larger and bold.
                        spannable.setSpan(new RelativeSizeSpan(1.125F), index, size.length() + index, 0);
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), index, size.length() + index, 0);
                    }
                    // The builder copies those spans and adds white text color over the same
                    // range.
                    SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), index,
                            size.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    target.setText(builder);
                }
            }
        } else {
            sizeText.setText(getString(R.string.process_clean_done_title2));
        }
        // The animation is reloaded on each call, and ShortCutAnimationEndListener is attached
        // before it starts.
        scaleInAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        scaleInAnimation.setAnimationListener(new ShortCutAnimationEndListener(this));
        doneDialog.startAnimation(scaleInAnimation);
    }

    // stops the rotating icon and posts the done runnable
    void finishRotation() {
        // Stops and hides the spinner. Removing the callback before posting leaves at most one
        // pending showDoneRunnable on handler.
        rotateIcon.clearAnimation();
        rotateIcon.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(showDoneRunnable);
        handler.post(showDoneRunnable);
    }

    // counts the running processes and sums up their sizes
    void loadRunningProcesses() {
        // Every value in the map is unboxed as a Long below, so each must be a non-null Long.
        HashMap map = ProcessManager.getRunningPackages(this, null);
        processCount = map.size();
        // The reset keeps repeated calls from adding to an earlier total. For example, three
        // packages valued 10, 20 and 30 give processCount 3 and cleanedSize 60.
        cleanedSize = 0L;
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            cleanedSize += (Long) iterator.next();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause closes the window as soon as it leaves the foreground, so it is never
        // resumed.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and finishes directly, without going through onBackPressed.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the done dialog is ignored; a click from any other view this listener
            // receives finishes the activity.
            case R.id.done_dialog:
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only the done runnable from handler, cancels the task, then every animation that
        // was created.
        this.handler.removeCallbacks(showDoneRunnable);
        if (this.cleanTask != null) {
            this.cleanTask.cancelTask();
        }
        if (this.scaleInAnimation != null) {
            this.scaleInAnimation.cancel();
        }
        if (this.rotateAnimation != null) {
            this.rotateAnimation.cancel();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        // After unregistering, the manager and loader references are dropped.
        adManager.unregisterListener(2, adListener);
        adManager = null;
        adLoader = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Field initializers run before onCreate, so these runnables and the ad listener already exist
     * when onCreate registers and schedules work.
     */
    Runnable closeRunnable = new ShortCutRefreshRunnable(this);

    Runnable showDoneRunnable = new ShortCutScaleOutRunnable(this);
    // ad listener
    private AdLoadListener adListener = new ShortCutAdListener(this);

}
