// Stand-in for the maker's ad layer (com.fw.basemodules.ad): the small native ad row shown at the
// top of a list (layout base_ad_list_top_style); its host binds the views.
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fw.basemodules.R;

/**
 * Holds the row's views: root, ad_icon, ad_title and ad_action.
 */
public class AdListTopStyle extends RelativeLayout {
    public AdListTopStyle(Context context) {
        this(context, null);
    }

    public AdListTopStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_ad_list_top_style, this, true);
    }
}
