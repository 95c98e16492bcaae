/*
 * Charging-screen layer that loads one native ad and shows it as a card inside adContent. loadAd
 * builds an AdLoader, takes the first Facebook item of the first configured group, and either
 * hands a cached ad to the request callback or starts a network request with a 30-second timeout.
 * Results reach showAd through adListener. While the screen is off, showAd parks the ad in
 * pendingAd, and onResume replays it. Otherwise showAd builds a Facebook or AdMob card and adds it
 * to adContent, where isAdShowing looks for it at child index 1. Attaching to a
 * ChargingBackgroundView registers this view as a layer and as the slide interceptor, and
 * detaching undoes both.
 */
package com.fw.ls.timely.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.activity.LockScreenAdDialog;
import com.fw.basemodules.ad.config.AdGroup;
import com.fw.basemodules.ad.config.AdItem;
import com.fw.basemodules.ad.config.AdTypeResolver;
import com.fw.basemodules.ad.manager.AdLoadListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdRequestTask;
import com.fw.basemodules.ad.loader.AdTimeoutTask;
import com.fw.basemodules.ad.tracker.AdTracker;
import com.fw.basemodules.util.DebugConfig;
import com.fw.ls.timely.R;
import com.fw.ls.timely.battery.BatteryMonitor;
import com.fw.ls.timely.launch.InterceptingContext;
import com.fw.ls.timely.launch.PendingAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.Iterator;
import java.util.Timer;

public class AdViewLayout extends FrameLayout implements ChargingLayer, SlideAwareLayer {

    protected Context context;
    /**
     * showAd and isAdShowing treat the child at index 1 as the ad card and anything before it as
     * static content.
     */
    RelativeLayout adContent;
    View foreground;
    /**
     * Cover image height in pixels, derived in initViews from the card width at a 1024:500 aspect;
     * setImageCoverParams and setAdLayoutParams both use it.
     */
    private int coverHeight;
    BatteryMonitor monitor;
    private AdLoader adLoader;
    /**
     * Last Facebook ad bound to adContent; onDestroy uses it to unbind the views.
     */
    private NativeAd registeredAd;
    /**
     * Holds at most one ad while the screen is off; any ad that arrives while one is already
     * parked is dropped.
     */
    private PendingAd pendingAd;
    private PowerManager powerManager;
    private TextView openHint;
    private View adLayout;
    private int longSide;
    /**
     * Smaller display dimension, so the card width basis does not depend on orientation.
     */
    private int shortSide;
    private MobileAdScrollView adScrollView;
    boolean viewRegistered = false;
    private int paddingLeft;
    private int marginLeft;
    /**
     * Receives loader results; onDestroy clears the loader's reference to it.
     */
    AdLoadListener adListener = new AdLoadCallback(this);
    /**
     * Quarter-circle bitmap built once in initViews and set as the tag background on every card.
     */
    private Bitmap adTagBitmap;

    /**
     * Only a Facebook NativeAd opens a dialog; other ad objects are ignored. The arguments are
     * passed on in the order placement, type, source, adType.
     */
    static void showAdDialog(Context context, Object ad, int source, int adType, String placement, int type) {
        if (ad instanceof NativeAd) {
            LockScreenAdDialog.show(context, (NativeAd) ad, placement, type, source, adType);
        }
    }
    
    /**
     * Subclasses may override this to inflate another layout. initViews calls it during
     * construction, so an override cannot rely on its own subclass fields yet.
     */
    public int getLayoutRes() {
        return R.layout.mobile_charging_ad_layout;
    }

    public AdViewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AdViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * The order matters: margins and display size come first, then coverHeight, then the view
     * lookups, and setAdLayoutParams runs last because it reads coverHeight and adLayout.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(getLayoutRes(), null);
        addView(rootView);

        this.monitor = BatteryMonitor.instance;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Both getters are overridable, and their values feed the coverHeight calculation below.
        marginLeft = getMarginLeft();
        paddingLeft = getPaddingLeft();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getMetrics(d);
        shortSide = Math.min(d.widthPixels, d.heightPixels);
        longSide = Math.max(d.widthPixels, d.heightPixels);
        // Example: shortSide 1080, marginLeft 16, paddingLeft 0 gives (1080 - 32) / 1024 * 500 =
        // 511.7, which truncates to 511.
        coverHeight = (int) ((shortSide - marginLeft * 2 - paddingLeft * 2) / 1024.0 * 500.0);
        
        // The tag bitmap is drawn at twice this size so that a rounded rectangle with corner
        // radius size becomes a full circle.
        int size = getResources().getDimensionPixelSize(R.dimen.ad_tag_size);
        //draw ad tag
        Bitmap circle = Bitmap.createBitmap(2*size, 2*size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint p = new Paint();
        // Translucent black, alpha 0xcc.
        p.setColor(0xcc000000);
        
        RectF rectF = new RectF(new Rect(0,0,size * 2,size*2));
        float roundPx = size;

        p.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, p);
        Rect src = new Rect(0,0,2*size,2*size);
        Rect dst = new Rect(0,0,2*size,2*size);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(circle ,src , dst, p);
        // Crops the bottom-right quadrant starting at (size, size). For example, with size 20 the
        // 40x40 circle yields a 20x20 quarter circle.
        adTagBitmap = Bitmap.createBitmap(circle, size, size, size, size);
        adLayout = rootView.findViewById(R.id.ad_layout);
        adContent = (RelativeLayout) rootView.findViewById(R.id.ad_content);
        foreground = rootView.findViewById(R.id.adview_foreground);
        // Looked up from this view rather than rootView; it still resolves because rootView has
        // already been added as a child.
        openHint = (TextView) findViewById(R.id.open_hint);
        // Needs coverHeight already computed and adLayout to carry layout params from its inflated
        // parent.
        setAdLayoutParams(adLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first load happens only when the view is inflated from XML; a view created in code
        // waits for onResume or onRefresh.
        loadAd();
    }

    @Override
    public final void onDestroy() {
        // Clears the listener and cancels the loader's queued task before dropping the loader, so
        // neither still points at this view.
        if (adLoader != null) {
            AdLoader loader = adLoader;
            loader.listener = null;
            if (loader.handler != null) {
                loader.handler.removeCallbacks(loader.pendingTask);
                loader.pendingTask = null;
                loader.handler = null;
            }
            adLoader = null;
        }

        if (adContent != null) {
            // Removes the static content and any ad card.
            adContent.removeAllViews();
        }

        // Unbinds the Facebook ad from adContent unless viewRegistered is set.
        if (registeredAd != null && !viewRegistered) {
            registeredAd.unregisterView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // register interceptor
        if (getParent() instanceof ChargingBackgroundView) {
            ChargingBackgroundView  bgView = (ChargingBackgroundView) getParent();
            bgView.setSlideInterceptor(this);
            bgView.addLayer(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (getParent() instanceof ChargingBackgroundView) {
            ChargingBackgroundView bgView  = (ChargingBackgroundView)getParent();
            // Mirrors onAttachedToWindow by clearing the interceptor and removing the layer.
            bgView.setSlideInterceptor(null);
            bgView.removeLayer(this);
        }
    }

    @Override
    public final void onRefresh() {
        refreshAd();
    }

    @Override
    public final void onResume() {
        // Replays the parked ad only when the screen is on. showAd cannot park it again here
        // because the same screen check has already passed, so clearing pendingAd afterwards is
        // final.
        if (pendingAd != null && powerManager.isScreenOn()) {
            showAd(pendingAd.ad, pendingAd.source, pendingAd.adType, pendingAd.placement);
            pendingAd = null;
        }

        // Runs after the replay, so a card made visible by the replay suppresses a new load.
        refreshAd();
    }

    @Override
    public final void onBatteryChanged() {
    }

    @Override
    public final void setLayerHidden(boolean hide) {
        // INVISIBLE keeps the layer's layout space, so siblings do not shift.
        setVisibility(hide ? INVISIBLE : VISIBLE);
    }
    
    public int getMarginLeft() {
        // This value is used for both the left and the right card margin.
        return getResources().getDimensionPixelSize(R.dimen.ad_margin_left);
    }

    @Override
    public int getPaddingLeft() {
        // Returns 0, so the cover and layout math count no horizontal padding unless a subclass
        // overrides this.
        return 0;
    }

    private void loadAd() {
        // The loader gets the application context rather than the activity context.
        Context adContext = getContext().getApplicationContext();

        // With DebugConfig.enabled, activity starts from the loader go through InterceptingContext
        // and ChargingActivityGuard.
        if (DebugConfig.enabled) {
            adContext = InterceptingContext.getInstance(getContext().getApplicationContext());
        }

        adLoader = new AdLoader(adContext, adListener);
        AdLoader loader = adLoader;
        // The load stops silently when the ad_show preference (default true) is off, the loader
        // has no config, or the config has no groups; only group 0 is used.
        if (PreferenceManager.getDefaultSharedPreferences(loader.context).getBoolean("ad_show", true)
                && loader.config != null && loader.config.groups != null && loader.config.groups.size() > 0) {
            AdGroup group = (AdGroup) loader.config.groups.get(0);
            if (PreferenceManager.getDefaultSharedPreferences(loader.context).getBoolean("ad_show", true)) {
                // pick the first item whose source is 1
                Iterator iterator = group.items.iterator();
                AdItem item;
                // An empty group, or one with no matching item, ends the load without a request.
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    item = (AdItem) iterator.next();
                } while (item.source != AdItem.SOURCE_FACEBOOK);
                AdRequestTask request = new AdRequestTask(loader.context, loader.config.slotId, group, item,
                        loader.requestCallback);
                // drop cached ads when the last load is older than 3 hours
                if (System.currentTimeMillis() - AdRequestTask.lastLoadTime > 10800000L) {
                    // This runs before the cache check, so an ad cached more than three hours ago
                    // is never handed out.
                    AdRequestTask.cachedAds.clear();
                }
                if (AdRequestTask.cachedAds != null && AdRequestTask.cachedAds.size() > 0) {
                    // A cached ad goes straight to the request callback, and no network load or
                    // timeout starts.
                    NativeAd cachedAd = AdRequestTask.cachedAds.poll();
                    request.callback.onAdLoaded(cachedAd, request.slotId, request.group.id, request.item.placementId);
                    return;
                }
                request.adsManager.setListener(request);
                // The request listens to its own ads manager. The timer below schedules
                // AdTimeoutTask 30 seconds later on the Timer's own thread.
                request.adsManager.loadAds();
                request.timer = new Timer();
                request.timer.schedule(new AdTimeoutTask(request), 30000L);
            }
        }
    }

    private void refreshAd() {
        // A hidden or missing card triggers a fresh load, and a visible one suppresses it.
        if (!isAdShowing()) {
            loadAd();
        }
    }

    final void showAd(Object adObject, int source, int adType, String placement) {
        // With the screen off, only the first deferred ad is kept, and nothing is drawn.
        if (!powerManager.isScreenOn()) {
            if (pendingAd == null) {
                pendingAd = new PendingAd(adObject, source, adType, placement);
            }
            return;
        }

        // This casts context to Activity, so the view must be built with an Activity context. A
        // null ad, or a finishing activity, shows nothing.
        if ((null != adObject) && !((Activity) context).isFinishing()) {
            if (adObject instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) adObject;

                if (null != nativeAd) {
                    //Prevent same ad showing twice for Facebook network.
                    View oldAdLayout;
                    // A previous card at index 1 that is still visible blocks the new ad; an
                    // invisible one is removed and replaced.
                    if (adContent.getChildCount() > 1) {
                        oldAdLayout = adContent.getChildAt(1);
                    } else {
                        oldAdLayout = null;
                    }
                    if (oldAdLayout != null) {
                        if (oldAdLayout.getVisibility() == View.VISIBLE){
                            return;
                        } else {
                            adContent.removeView(oldAdLayout);
                        }
                    }
                    final Context viewContext = this.getContext();
                    int type = 0;
                    // The resolved type sets the card's mode, and type 1 also schedules the
                    // delayed task below.
                    type = AdTypeResolver.resolve(nativeAd);
                    adScrollView = getMobileAdScrollView();
                    // foreground is re-pointed at the new card's view, and the type-1 delayed task
                    // is later posted through it.
                    foreground = adScrollView.findViewById(R.id.adview_foreground);
                    adScrollView.setAdType(type);
                    adScrollView.setOpenHintView(openHint);
                    adScrollView.setOnAdSlideListener(new AdSlideListener(this, type, nativeAd, adScrollView));
                    final RelativeLayout viewGroup = adScrollView;
                    final View scrollAdLayout = viewGroup.findViewById(R.id.ad_layout);
                    final ImageView coverView = adScrollView.getCover();
                    final ImageView iconView = adScrollView.getIcon();
                    final TextView nameView = adScrollView.getName();
                    final TextView summaryView = adScrollView.getSummary();
                    final TextView openBtn = adScrollView.getOpenBtn();
                    final ImageView adTagIcon = adScrollView.getAdTagIcon();
                    ImageView adTagBg = (ImageView)adScrollView.getAdTagBg();
                    adTagBg.setImageBitmap(adTagBitmap);
                    
                    // The cover height is fixed before the image loads, so the card keeps its size
                    // while Picasso fetches the image asynchronously.
                    setImageCoverParams(coverView);
                    final com.facebook.ads.NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                    if (adCoverImage != null && adCoverImage.getUrl() != null) {
                        Picasso.with(this.getContext()).load(adCoverImage.getUrl()).into(coverView, null);
                    }
                    final NativeAd.Image adIcon = nativeAd.getAdIcon();
                    // The cover URL is checked for null, but the icon is loaded whenever an icon
                    // image exists.
                    if (adIcon != null) {
                        Picasso.with(this.getContext()).load(adIcon.getUrl()).into(iconView, null);
                    }
                    nameView.setText(nativeAd.getAdTitle());
                    summaryView.setText(nativeAd.getAdSocialContext());
                    openBtn.setVisibility(View.VISIBLE);
                    openBtn.setText(nativeAd.getAdCallToAction());
                    // Both side margins use marginLeft, so the ad sits symmetrically.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(marginLeft, layoutParams.topMargin, marginLeft, layoutParams.bottomMargin);
                    adContent.setVisibility(VISIBLE);
                    // When adContent holds only the static content, the card becomes child 1,
                    // which isAdShowing checks.
                    adContent.addView(viewGroup, layoutParams);

                    registeredAd = nativeAd;
                    // The whole adContent container is registered for interaction, not only the
                    // card; registeredAd lets onDestroy undo this.
                    nativeAd.registerViewForInteraction(adContent);

                    // In direct-touch mode the ad receives raw touches and shouldInterceptSlide
                    // returns false; otherwise clicks come through the card's listener and the
                    // parent may intercept slides.
                    if (adScrollView.directTouch) {
                        nativeAd.setOnTouchListener(new AdTouchListener(this, nativeAd, source, adType, placement));
                    } else {
                        adScrollView.setOnAdClickListener(new AdClickListener(this, nativeAd, source, adType, placement));
                    }

                    if (type == 1) {
                        // For type 1, AdDelayedShowTask runs one second later on the new card's
                        // foreground view.
                        this.foreground.postDelayed(new AdDelayedShowTask(this, nativeAd, adScrollView, source, adType, placement), 1000L);
                    }

                    // Every Facebook card added here is reported once as shown.
                    AdTracker.trackShow(getContext(), nativeAd, placement, source, adType);
                }
            } else if (adObject instanceof com.google.android.gms.ads.formats.NativeAd) {
                com.google.android.gms.ads.formats.NativeAd adMobAd = (com.google.android.gms.ads.formats.NativeAd)adObject;
                try {
                    View oldAdLayout;
                    // This uses the same replacement rule as the Facebook branch: a visible card
                    // blocks, an invisible one is removed.
                    if (adContent.getChildCount() > 1) {
                        oldAdLayout = adContent.getChildAt(1);
                    } else {
                        oldAdLayout = null;
                    }
                    if (oldAdLayout != null) {
                        if (oldAdLayout.getVisibility() == View.VISIBLE){
                            return;
                        } else {
                            adContent.removeView(oldAdLayout);
                        }
                    }
                    // This local variable shadows the adScrollView field, so shouldInterceptSlide
                    // keeps reflecting the last Facebook card, or null.
                    MobileAdScrollViewAdMob adScrollView = getMobileAdScrollViewAdMob();
                    adScrollView.setOpenHintView(openHint);
                    final RelativeLayout viewGroup = adScrollView;
                    final ImageView coverView = adScrollView.getCover();
                    final ImageView iconView = adScrollView.getIcon();
                    final TextView nameView = adScrollView.getName();
                    final TextView summaryView = adScrollView.getSummary();
                    final TextView openBtn = adScrollView.getOpenBtn();
                    final ImageView adTagIcon = adScrollView.getAdTagIcon();
                    ImageView adTagBg = (ImageView)adScrollView.getAdTagBg();
                    adTagBg.setImageBitmap(adTagBitmap);
                    final com.google.android.gms.ads.formats.NativeContentAdView adContentView = adScrollView.getAdContentView();
                    setImageCoverParams(coverView);
                    if (adMobAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                        com.google.android.gms.ads.formats.NativeContentAd contentAd = (com.google.android.gms.ads.formats.NativeContentAd)adMobAd;
                        com.google.android.gms.ads.formats.NativeAd.Image logoImage = contentAd.getLogo();
                        if (logoImage != null) {
                            iconView.setImageDrawable(logoImage.getDrawable());
                        }
                        adContentView.setLogoView(iconView);
                        // An empty image list throws here; the catch below logs it, and no card is
                        // added.
                        com.google.android.gms.ads.formats.NativeAd.Image coverImage = contentAd.getImages().get(0);
                        if (coverImage != null) {
                            coverView.setImageDrawable(coverImage.getDrawable());
                        }
                        adContentView.setImageView(coverView);
                        nameView.setText(contentAd.getHeadline());
                        adContentView.setHeadlineView(nameView);
                        summaryView.setText(contentAd.getBody());
                        adContentView.setBodyView(summaryView);
                        openBtn.setText(contentAd.getCallToAction());
                        adContentView.setCallToActionView(coverView);
                    } else if (adMobAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                        com.google.android.gms.ads.formats.NativeAppInstallAd installAd = (com.google.android.gms.ads.formats.NativeAppInstallAd)adMobAd;
                        com.google.android.gms.ads.formats.NativeAd.Image logoImage = installAd.getIcon();
                        if (logoImage != null) {
                            iconView.setImageDrawable(logoImage.getDrawable());
                        }
                        adContentView.setLogoView(iconView);
                        com.google.android.gms.ads.formats.NativeAd.Image coverImage = installAd.getImages().get(0);
                        if (coverImage != null) {
                            coverView.setImageDrawable(coverImage.getDrawable());
                        }
                        adContentView.setImageView(coverView);
                        nameView.setText(installAd.getHeadline());
                        adContentView.setHeadlineView(nameView);
                        summaryView.setText(installAd.getBody());
                        adContentView.setBodyView(summaryView);
                        openBtn.setText(installAd.getCallToAction());
                        adContentView.setCallToActionView(coverView);
                    }
                    if(!isAdShowing()) {
                        // Every asset view is assigned above before setNativeAd binds the ad.
                        adContentView.setNativeAd(adMobAd);
                        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(marginLeft, layoutParams.topMargin, marginLeft, layoutParams.bottomMargin);
                        this.adContent.addView(viewGroup, layoutParams);
                    }

                } catch(Exception e){
                    // Any failure while building the AdMob card is printed and swallowed; the card
                    // is not added, and no show is tracked.
                    e.printStackTrace();
                }

            }
        }
    }

    public MobileAdScrollView getMobileAdScrollView() {
        // Each call builds a new card; subclasses may override this to supply a different view.
        return new MobileAdScrollView(context);
    }
    
    public MobileAdScrollViewAdMob getMobileAdScrollViewAdMob(){
       return new MobileAdScrollViewAdMob(context);
    }
    
    private void setImageCoverParams(View imageView) {
        // Expects the view to already carry layout params from its inflated layout.
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = coverHeight;
        imageView.setLayoutParams(params);
    }

    /**
     * Return Ad Content Margin
     * {marginLeft, marginTop, marginRight, marginBottom}
     */
    protected int[] getAdContentMargin() {
        return new int[] { 0, 0, 0, 0 };
    }

    private void setAdLayoutParams(View parent) {
        int[] margins = getAdContentMargin();
        final ViewGroup.LayoutParams params = parent.getLayoutParams();
        // Example: coverHeight 511 and a 48px header give 559. With margins {0, 10, 0, 10} and
        // paddingLeft 0 the height becomes 10 + 10 + 0 + 559 = 579. A bottom margin alone is
        // ignored because only the top margin decides.
        params.height = coverHeight + getResources().getDimensionPixelSize(R.dimen.ad_header_height);
        if (margins[1] > 0) {
            params.height = margins[1] + margins[3] + paddingLeft + params.height;
        }
        parent.setLayoutParams(params);
    }

    private boolean isAdShowing() {
        // A card counts as showing only when it sits at child index 1 and is VISIBLE.
        return (adContent.getChildCount() > 1) && ((adContent.getChildAt(1)).getVisibility() == VISIBLE);
    }

    @Override
    public final boolean shouldInterceptSlide() {
        // The parent intercepts slides only when a Facebook card exists and that card is not in
        // direct-touch mode.
        return (adScrollView != null) && !adScrollView.directTouch;
    }
}
