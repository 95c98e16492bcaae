// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the full-screen native ad of the
// result page (layout base_ad_full_screen_style); its host binds the views into the fields.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fw.basemodules.R;
import com.fw.basemodules.view.RobotoTextView;
import com.fw.basemodules.view.ShimmerFrameLayout;

/**
 * The ad's two cover images, icon, title, summary and shimmering open button. With
 * delayCheckEnabled the host checks, a moment after showing, that the ad is still in sight.
 */
public class AdFullScreenStyle extends RelativeLayout {
    public RelativeLayout rootLayout;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView iconView;
    public TextView titleView;
    public TextView summaryView;
    public RobotoTextView openButton;
    public FrameLayout imageLayout;
    public LinearLayout detailLayout;
    public RelativeLayout adContentLayout;
    public ShimmerFrameLayout shimmerLayout;
    public boolean delayCheckEnabled = true;

    public AdFullScreenStyle(Context context) {
        this(context, null);
    }

    public AdFullScreenStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_ad_full_screen_style, this, true);
    }
}
