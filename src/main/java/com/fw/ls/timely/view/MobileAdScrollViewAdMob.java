package com.fw.ls.timely.view;

import android.content.Context;

import com.fw.ls.timely.R;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * The ad card for AdMob native ads: the same card, held inside the NativeContentAdView that AdMob
 * binds its ad to.
 */
public class MobileAdScrollViewAdMob extends MobileAdScrollView {

    public MobileAdScrollViewAdMob(Context context) {
        super(context, R.layout.mobile_ad_scroll_view_admob);
    }

    public NativeContentAdView getAdContentView() {
        return (NativeContentAdView) findViewById(R.id.ad_content_view);
    }
}
