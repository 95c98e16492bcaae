/*
 * Shows a phone's charging state as a full-screen RelativeLayout that can be swiped away to the
 * right. The constructor caches strings and margins. onFinishInflate then finds the child views,
 * sizes the ad area from the screen's short side and builds the tag bitmap, so it must run before
 * refresh() or the sizing setters are used. refresh() asks the shared BatteryMonitor for fresh
 * data and writes the percent, the remaining-time estimate, the stage label and the bar width.
 * onInterceptTouchEvent claims a mostly horizontal rightward drag, and onTouchEvent follows the
 * finger through translationX until release, when animateSlide finishes or cancels the slide.
 */
package com.fw.ls.timely.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.bitspin.timely.background.BackgroundTheme;

import com.facebook.ads.NativeAd;
import com.fw.ls.timely.R;
import com.fw.ls.timely.activity.MobileChargingActivity;
import com.fw.ls.timely.battery.BatteryInfo;
import com.fw.ls.timely.battery.BatteryMonitor;
import com.fw.ls.timely.battery.ChargeStage;
import com.fw.ls.timely.battery.PlugType;

public class MobileChargingView extends RelativeLayout {
    public View adViewForeground;
    private AdViewLayout adView;
    public NativeAd nativeAd;
    public boolean adShown = false;

    public boolean adVisible;
    public RelativeLayout adContentLayout;
    private int navigationBarHeight;
    public SlideHost slideHost;

    private RelativeLayout headLayout;
    private View slideToUnlockLayout;
    private View chargeLayout;
    public TextView openHintText;


    private int adMarginBottom;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, so moving this view with translationX does
     * not change the measured drag distance.
     */
    private float touchDownX;
    private float touchDownY;
    private int topMargin;
    private int blankViewHeight;

    private SlideTextView slideToUnlockView;
    private View batteryProgress;
    public int adMarginLeft;
    private int scrollerShadeHeight;
    private int viewWidth;
    private int viewHeight;
    private int adImageHeight;
    private int adLayoutHeight;

    /**
     * Set once a gesture has moved down past the touch slop; it blocks interception for the rest
     * of that gesture and is cleared on the next ACTION_DOWN.
     */
    private boolean isScrollingVertical = false;
    OnChargingViewSlideListener slideListener;
    private ViewConfiguration viewConfig;
    public Context context;
    private View adLayout;
    private TextView batteryPercentText;
    private TextView chargingRemainText;
    private TextView stageText;
    private String remainingText;
    private String speedText;
    private String continuousText;
    private String trickleText;
    private String disconnectText;
    private String chargingText;
    public BatteryInfo batteryInfo;
    private String maintenanceText;
    private String plugInText;
    /**
     * Shared monitor instance; batteryInfo below is the object read from it once, at construction,
     * and refresh() reads that same reference after each monitor refresh.
     */
    public BatteryMonitor batteryMonitor = BatteryMonitor.instance;
    private String finishText;
    /**
     * Horizontal distance of the current drag from touchDownX, updated on every ACTION_MOVE and
     * compared with 40% of viewWidth on release.
     */
    private float dragOffset;
    private String hourUnit;
    private String minuteUnit;
    public int wavePeekHeight;
    int screenShortSide;
    int screenLongSide;
    public Bitmap tagBitmap;
    int introMarginLeft;
    int introMarginBottom;
    int batteryMarginBottom;
    public Handler handler;
    private int batteryWidthNoPlus;
    private int batteryWidthRadius;
    OnAdViewClickListener adViewClickListener;

    public MobileChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the application context is kept here; the touch code casts getContext() instead,
        // because it needs the hosting activity.
        this.context = context.getApplicationContext();
        this.batteryInfo = this.batteryMonitor.batteryInfo;
        this.viewConfig = ViewConfiguration.get(this.getContext());
        Resources resources = context.getResources();
        this.remainingText = context.getResources().getString(R.string.remaining);
        this.speedText = resources.getString(R.string.speed);
        this.disconnectText = resources.getString(R.string.disconnectCharge);
        this.chargingText = resources.getString(R.string.charging);
        this.continuousText = resources.getString(R.string.continuous);
        this.trickleText = resources.getString(R.string.trickle);
        this.maintenanceText = resources.getString(R.string.maintanence);
        this.plugInText = resources.getString(R.string.plz_charge);
        this.finishText = resources.getString(R.string.charge_finish);
        this.hourUnit = resources.getString(R.string.avai_time_hour);
        this.minuteUnit = resources.getString(R.string.avai_time_minute);
        this.introMarginLeft = resources.getDimensionPixelSize(R.dimen.charge_progress_introduction_margin_left);
        this.introMarginBottom = resources.getDimensionPixelSize(R.dimen.charge_progress_introduction_marign_bottom);
        this.batteryMarginBottom = resources.getDimensionPixelSize(R.dimen.charge_battery_margin_bottom);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        float ringWidth = this.getResources().getDimension(R.dimen.charging_progress_ring_width);
        float progressRadius = this.getResources().getDimension(R.dimen.charging_progress_radus);
        float progressLine = this.getResources().getDimension(R.dimen.charging_progress_line);
        float progressMarginBottom = this.getResources().getDimension(R.dimen.charging_progress_margin_bottom);
        float progressLineWidth = this.getResources().getDimension(R.dimen.charging_progress_line_width);
        this.adMarginLeft = this.getResources().getDimensionPixelSize(R.dimen.ad_margin_left);
        this.adMarginBottom = this.getResources().getDimensionPixelSize(R.dimen.ad_margin_bottom);
        Paint antiAliasPaint = new Paint();
        antiAliasPaint.setAntiAlias(true);
        this.wavePeekHeight = (int)this.getResources().getDimension(R.dimen.charging_wave_peek_height);
        this.batteryWidthNoPlus = this.getResources().getDimensionPixelSize(R.dimen.battery_width_no_plus);
        this.batteryWidthRadius = this.getResources().getDimensionPixelSize(R.dimen.battery_width_radius);
        this.headLayout = (RelativeLayout)this.findViewById(R.id.head_layout);
        this.slideToUnlockLayout = this.findViewById(R.id.slid_to_unlock_layout);
        this.chargeLayout = this.findViewById(R.id.charge_layout);
        this.openHintText = (TextView)this.findViewById(R.id.open_hint);
        this.navigationBarHeight = this.getNavigationBarSize();
        this.slideToUnlockView = (SlideTextView)this.findViewById(R.id.slid_to_unlock);
        this.batteryProgress = this.findViewById(R.id.battery_progress);
        this.batteryPercentText = (TextView)this.findViewById(R.id.battery_percent);
        this.chargingRemainText = (TextView)this.findViewById(R.id.charging_remain);
        this.stageText = (TextView)this.findViewById(R.id.charging_stage);
        // Lifts the slide-to-unlock row by the navigation bar height so it is not drawn under the
        // bar; the height is 0 on devices treated as having hardware keys.
        LayoutParams slideLayoutParams = (LayoutParams)this.slideToUnlockLayout.getLayoutParams();
        if(slideLayoutParams != null) {
            slideLayoutParams.bottomMargin = this.navigationBarHeight;
            this.slideToUnlockLayout.setLayoutParams(slideLayoutParams);
        }

        this.adLayout = this.findViewById(R.id.ad_layout);
        this.adContentLayout = (RelativeLayout)this.findViewById(R.id.ad_content);
        this.adViewForeground = this.findViewById(R.id.adview_foreground);
        this.adView = (AdViewLayout) this.findViewById(R.id.charging_ad_layer);

        this.topMargin = this.getResources().getDimensionPixelSize(R.dimen.mobile_charge_progress_top_margin);
        int adHeaderHeight = this.getResources().getDimensionPixelSize(R.dimen.ad_header_height);
        this.scrollerShadeHeight = this.getResources().getDimensionPixelSize(R.dimen.scroller_shade_view_height);
        this.blankViewHeight = this.getResources().getDimensionPixelSize(R.dimen.blank_view_height);
        int slideUnlockHeight = this.getResources().getDimensionPixelSize(R.dimen.slid_unlock_height);
        Display display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Using the smaller screen dimension keeps the ad size the same in portrait and landscape.
        this.screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        this.screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Ad image keeps a 1024x500 aspect ratio within the horizontal margins
        this.adImageHeight = (int)((this.screenShortSide - this.adMarginLeft * 2) / 1024.0D * 500.0D);
        // For example, a short side of 1080 px with a 30 px margin gives (1080 - 60) / 1024 * 500
        // = 498.05, truncated to 498 px, and the header height is added on top.
        this.adLayoutHeight = this.adImageHeight + adHeaderHeight;
        this.setAdLayoutParams(this.adLayout);
        // The rounded tag is filled with a color taken from this background theme.
        BackgroundTheme theme = (BackgroundTheme) ch.bitspin.timely.g.h.a.get(1);
        int tagColor = theme.a[1];
        int tagSize = this.getResources().getDimensionPixelSize(R.dimen.ad_tag_size);
        int fullSize = tagSize * 2;
        Bitmap roundedBitmap = Bitmap.createBitmap(fullSize, fullSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setColor(tagColor);
        Rect rect = new Rect(0, 0, fullSize, fullSize);
        RectF rectF = new RectF(rect);
        // A corner radius of half the side turns the 2*tagSize square into a full circle, so the
        // quarter cut below is a quarter disc with its curved edge at the bottom right.
        float cornerRadius = tagSize;
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(roundedBitmap, rect, rect, paint);
        // Keep only the bottom-right quarter of the rounded square
        this.tagBitmap = Bitmap.createBitmap(roundedBitmap, tagSize, tagSize, tagSize, tagSize);
        // The handler gets this view, so it exists only after inflation finishes; it stays null
        // before that.
        this.handler = new ChargingViewHandler(this);
    }

    /**
     * Returns the system navigation bar height in pixels, or 0 when none is assumed or the
     * platform has no resource of that name.
     */
    private int getNavigationBarSize() {
        Context appContext = this.context;
        // A device with both hardware keys (BACK and HOME) is treated as
        // having no navigation bar, and the size is 0.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        boolean hasHardwareKeys = hasBackKey && hasHomeKey;
        boolean hasNavigationBar = !hasHardwareKeys;
        int size = 0;
        if(hasNavigationBar) {
            Resources resources = appContext.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such dimen exists, so size then stays 0 and no
            // exception is thrown.
            if(resourceId > 0) {
                size = resources.getDimensionPixelSize(resourceId);
            }
        }

        return size;
    }

    /**
     * Records the size offered by the parent before measuring; viewWidth sets both the release
     * threshold and the slide-out target, and stays 0 until the first measure pass.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Needs the views found in onFinishInflate, so it must not be called before inflation ends.
     */
    public final void refresh() {
        // Updates the shared batteryInfo first, so every value below comes from one fresh reading.
        this.batteryMonitor.refresh(this.context);
        // Truncates rather than rounds: a level of 0.999 shows 99%.
        int percent = (int)(100.0F * this.batteryInfo.level);
        ChargeStage stage = this.batteryInfo.stage;
        this.batteryPercentText.setText(percent + "%");
        String remainText;
        if(stage.equals(ChargeStage.TrickleComplete)) {
            remainText = this.finishText;
        } else if(this.batteryInfo.charging) {
            remainText = this.chargingText + " " + this.remainingText + " ";
            // Estimate the remaining charging time in minutes
            BatteryInfo info = this.batteryInfo;
            int fullChargeMillis;
            if(info.plugType == PlugType.AC) {
                fullChargeMillis = 7800000;
            } else {
                fullChargeMillis = 9000000;
            }

            long remainMinutes;
            if(info.stage != ChargeStage.Trickle) {
                // This is a duration in milliseconds despite the name: the full-charge time scaled
                // by the missing fraction, for example AC at level 0.5 gives 7800000 * 0.5 =
                // 3900000 ms.
                remainMinutes = (long)(fullChargeMillis * (1.0F - info.level));
            } else {
                // In the trickle stage the estimate is the time left until trickleStartTime plus
                // TRICKLE_DURATION, and it can be negative once that moment has passed.
                remainMinutes = info.trickleStartTime + BatteryMonitor.TRICKLE_DURATION - System.currentTimeMillis();
            }

            // Converts milliseconds to whole minutes, rounding up except within the last second:
            // 3900000 ms gives 3959000 / 60000 = 65 minutes, and 60000 ms gives 1.
            remainMinutes = (59000L + remainMinutes) / 60000L;
            int[] hoursAndMinutes = new int[]{0, 0};
            // A negative result leaves both parts at 0, so an overdue trickle shows 0 minutes.
            if(remainMinutes >= 0L) {
                hoursAndMinutes[0] = (int)(remainMinutes / 60L);
                hoursAndMinutes[1] = (int)(remainMinutes % 60L);
            }

            // Under an hour only minutes are shown; 65 minutes becomes 1 hour plus 5 minutes, and
            // an exact 120 minutes shows just 2 hours with no minute part.
            if(hoursAndMinutes[0] == 0) {
                remainText = remainText + hoursAndMinutes[1] + " ";
                remainText = remainText + this.minuteUnit;
            } else {
                remainText = remainText + hoursAndMinutes[0] + " " + this.hourUnit + " ";
                if(hoursAndMinutes[1] > 0) {
                    remainText = remainText + hoursAndMinutes[1] + " " + this.minuteUnit;
                }
            }
        } else {
            remainText = this.disconnectText;
        }

        this.chargingRemainText.setText(remainText);
        // Stage names in ChargeStage's order; a complete trickle is the maintenance stage.
        String[] stageNames = {this.speedText, this.continuousText, this.trickleText, this.maintenanceText};
        // ChargeStage ordinals must stay within 0 to 3 to index this array, or an out-of-bounds
        // exception is thrown; when not charging, the plug-in prompt replaces the stage name.
        this.stageText.setText(this.batteryInfo.charging ? stageNames[stage.ordinal()] : this.plugInText);
        float level = this.batteryInfo.level;
        float fastProgress = Math.min(level / 0.8F, 1.0F);
        float continuousProgress = Math.max((level - 0.8F) / 0.19999999F, 0.0F);
        if(!(level < 1.0F)) {
            Math.min(1.0F, Math.max(0.0F, (System.currentTimeMillis() - this.batteryInfo.trickleStartTime) * 1.0F / BatteryMonitor.TRICKLE_DURATION));
        }

        this.slideToUnlockView.setLightColor(Color.WHITE);
        this.setBatteryPercent(percent);
    }

    /**
     * Sets the fill bar width in proportion to the percent, multiplying before dividing to keep
     * integer precision, and expects the bar to already have layout params.
     */
    private void setBatteryPercent(int percent) {
        ViewGroup.LayoutParams layoutParams = this.batteryProgress.getLayoutParams();
        layoutParams.width = this.batteryWidthNoPlus * percent / 100;
        this.batteryProgress.setLayoutParams(layoutParams);
        // Near full the bar gets the fully rounded background: with a 200 px bar and 95% the width
        // is 190, and a 10 px gap smaller than the corner radius selects the full drawable.
        if(this.batteryWidthNoPlus - layoutParams.width < this.batteryWidthRadius) {
            this.batteryProgress.setBackgroundResource(R.drawable.battery_progress_bg_full);
        }else {
            this.batteryProgress.setBackgroundResource(R.drawable.battery_progress_bg);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE can take over a gesture; ACTION_DOWN just records where it started,
        // since interception before any movement would leave no distance to judge.
        switch (event.getAction()) {
            default:
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // Assumes the view is hosted by MobileChargingActivity; any other context makes
                // this cast throw.
                MobileChargingActivity activity = (MobileChargingActivity) getContext();
                boolean overlayShowing = activity.overlay != null && activity.overlay.isShowing();
                // Sliding is refused while the activity's overlay is showing, when no slideHost is
                // set, or when the host has sliding disabled.
                boolean canSlide = !overlayShowing && this.slideHost != null && this.slideHost.slideEnabled;

                if (!canSlide) {
                    return false;
                }
                float deltaX = event.getRawX() - this.touchDownX;
                float deltaY = event.getRawY() - this.touchDownY;
                boolean shouldIntercept;
                if (!this.isScrollingVertical) {
                    // Intercepts only a rightward drag that exceeds the touch slop and is at least
                    // twice as wide as it is tall, up or down; for example dx 40 px allows dy up to
                    // 19 px either way.
                    if (deltaX > this.viewConfig.getScaledTouchSlop() && deltaX * 0.5f > Math.abs(deltaY)) {
                        shouldIntercept = true;
                    } else {
                        // A downward move past the slop marks the gesture as vertical, so later
                        // moves can no longer be claimed even if they turn horizontal.
                        if (deltaY > this.viewConfig.getScaledTouchSlop()) {
                            this.isScrollingVertical = true;
                        }
                        shouldIntercept = false;
                    }
                } else {
                    shouldIntercept = false;
                }
                if (shouldIntercept) {
                    return true;
                }
                return false;
            case MotionEvent.ACTION_DOWN:
                this.isScrollingVertical = false;
                this.touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touchDownX means a later ACTION_MOVE without a new ACTION_DOWN measures
                // from the screen's left edge.
                this.touchDownX = 0.0F;
                // Release decides the outcome: under 40% of the width, for example below 432 px on
                // a 1080 px wide view, the view springs back, and otherwise it slides out.
                if (this.dragOffset < 0.4F * this.viewWidth) {
                    this.animateSlide(false);
                    break;
                }

                this.animateSlide(true);
                break;
            case MotionEvent.ACTION_MOVE:
                this.dragOffset = event.getRawX() - this.touchDownX;
                // Leftward drags are ignored, so the view keeps its last rightward position
                // instead of moving past its resting place.
                if (this.dragOffset > 0.0F) {
                    this.setTranslationX(this.dragOffset);
                    break;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                return true;

        }
        return super.onTouchEvent(event);
    }

    public void setOnChargingViewSlideListener(OnChargingViewSlideListener listener) {
        this.slideListener = listener;
    }

    private void setStageIconDefault(View view) {
        if(view != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view.setAlpha(1.0F);
            }

            view.setBackgroundResource(R.drawable.ic_charging_stage_bg);
        }

    }

    public final boolean isAdShowing() {
        // Treats the ad as showing only when adContent has a second child and that child is
        // VISIBLE; the first child is not considered.
        return this.adContentLayout.getChildCount() > 1 && this.adContentLayout.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    public final void hideAdView() {
        if (this.adView != null) {
            this.adView.setVisibility(View.GONE);
        }
    }

    /**
     * Animates translationX over 200 ms from wherever the drag left the view, either to viewWidth,
     * fully off the right edge, or back to 0; the listener is told which direction was chosen.
     */
    private void animateSlide(boolean slideOut) {
        ObjectAnimator animator = null;
        if (slideOut) {
            animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{this.getTranslationX(), this.viewWidth});
        } else {
            animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{this.getTranslationX(), 0.0f});
        }
        animator.setDuration(200L);
        animator.addListener(new SlideAnimatorListener(this, slideOut));
        animator.start();
    }

    /**
     * Gives an ad image view the height computed in onFinishInflate; before inflation that height
     * is still 0.
     */
    public void setImageCoverParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = this.adImageHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Computes the same total as adLayoutHeight, image height plus header height, and applies it
     * to the ad container.
     */
    private void setAdLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = this.adImageHeight + this.getResources().getDimensionPixelSize(R.dimen.ad_header_height);
        view.setLayoutParams(layoutParams);
    }

    public void setOnAdViewClickListener(OnAdViewClickListener listener) {
        this.adViewClickListener = listener;
    }
}
