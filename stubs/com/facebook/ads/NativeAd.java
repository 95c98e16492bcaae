// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (SDK 4.x) in test mode:
// loadAd() is answered on the main looper with one plain test ad (title, body, call to action, no
// images) whose click is handled locally and opens nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A native ad: its texts and images for the app's own views, and the views that take its click.
 */
public class NativeAd implements Ad {
    static final String TAG = "NativeAd";

    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private View.OnTouchListener touchListener;
    private final List<View> registeredViews = new ArrayList<View>();
    boolean loaded;
    boolean destroyed;
    String title;
    String body;
    String callToAction;

    public NativeAd(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
    }

    /**
     * An image of the ad; the test ad has none.
     */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new TestAdFill(this));
    }

    /**
     * Fills in the test ad and tells the listener; runs on the main looper.
     */
    final void fill() {
        if (destroyed) {
            return;
        }
        title = context.getString(com.fw.basemodules.R.string.base_test_ad_title);
        body = context.getString(com.fw.basemodules.R.string.base_test_ad_body);
        callToAction = context.getString(com.fw.basemodules.R.string.base_test_ad_action);
        loaded = true;
        Log.d(TAG, "test ad loaded for " + placementId);
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdSubtitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new TestAdClickListener(this));
            if (touchListener != null) {
                clickable.setOnTouchListener(touchListener);
            }
            registeredViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
            view.setClickable(false);
        }
        registeredViews.clear();
    }

    /**
     * The listener gets the touches of the registered views before their click.
     */
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        for (View view : registeredViews) {
            view.setOnTouchListener(touchListener);
        }
    }

    /**
     * A click on a registered view: reported to the listener, nothing is opened.
     */
    final void onClick() {
        Log.d(TAG, "test ad clicked: " + placementId);
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        destroyed = true;
        adListener = null;
    }
}
