// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the big-image native ad card
// (layout base_ad_big_img_style).
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;
import com.fw.basemodules.ad.config.AdItem;
import com.fw.basemodules.ad.tracker.AdTracker;
import com.squareup.picasso.Picasso;

/**
 * Shows a native ad's cover, icon, title, body and call to action; the whole card takes the
 * ad's click.
 */
public class AdBigImgStyle extends LinearLayout {
    private final ImageView coverView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView bodyView;
    private final TextView actionView;

    public AdBigImgStyle(Context context) {
        this(context, null);
    }

    public AdBigImgStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_ad_big_img_style, this, true);
        coverView = (ImageView) findViewById(R.id.ad_cover);
        iconView = (ImageView) findViewById(R.id.ad_icon);
        titleView = (TextView) findViewById(R.id.ad_title);
        bodyView = (TextView) findViewById(R.id.ad_body);
        actionView = (TextView) findViewById(R.id.ad_action);
    }

    /**
     * Shows an ad from the given source at the given position.
     */
    public void bindAd(NativeAd ad, int source, String position) {
        bind(ad);
        AdTracker.trackShow(getContext(), ad, position, source, AdItem.TYPE_NATIVE);
    }

    /**
     * Shows an ad of the given placement and source.
     */
    public void bindAd(NativeAd ad, String placementId, int sourceType) {
        bind(ad);
        AdTracker.trackShow(getContext(), ad, placementId, sourceType, AdItem.TYPE_NATIVE);
    }

    /**
     * Shows an ad loaded for the slot.
     */
    public void showAd(NativeAd ad, int slotId, String adId) {
        bind(ad);
        AdTracker.trackImpression(getContext(), ad, adId, slotId);
    }

    private void bind(NativeAd ad) {
        NativeAd.Image cover = ad.getAdCoverImage();
        if (cover != null) {
            coverView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(cover.getUrl()).into(coverView);
        } else {
            coverView.setVisibility(View.GONE);
        }
        NativeAd.Image icon = ad.getAdIcon();
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(icon.getUrl()).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleView.setText(ad.getAdTitle());
        String body = ad.getAdBody();
        bodyView.setText(TextUtils.isEmpty(body) ? ad.getAdSocialContext() : body);
        actionView.setText(ad.getAdCallToAction());
        ad.unregisterView();
        ad.registerViewForInteraction(this);
    }
}
