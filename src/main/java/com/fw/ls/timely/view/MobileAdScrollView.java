/*
 * Renders an ad card and, unless directTouch is set, handles gestures itself:
 * onInterceptTouchEvent claims every touch from the children, and onTouchEvent drags the inner
 * ad_layout sideways. Releasing without a drag calls the click listener, and releasing past a
 * third of the card's width calls the AdSlideListener; otherwise the card springs back. The open
 * hint is a TextView handed in from outside.
 */
package com.fw.ls.timely.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fw.ls.timely.R;

/**
 * Ad card of the charging screen: cover, icon, title, summary, call-to-action and ad tag. Unless
 * `directTouch` is set (then the touches go straight to the ad's own views), the card takes the
 * touches itself: a tap is a click, and a horizontal slide beyond a third of its width swipes the
 * card away.
 */
public class MobileAdScrollView extends RelativeLayout {
    /**
     * When true, both intercept and touch handling fall back to RelativeLayout's defaults.
     */
    public boolean directTouch;
    int adType;
    TextView openHintView;
    private AdSlideListener slideListener;
    private View.OnClickListener clickListener;
    private final View adLayout;
    private final int touchSlop;
    /**
     * downX is the raw screen X at touch-down and dragX is the offset from it; dragging turns true
     * once past the touch slop and stays true for that gesture.
     */
    private float downX;
    private float dragX;
    private boolean dragging;

    public MobileAdScrollView(Context context) {
        this(context, R.layout.mobile_ad_scroll_view);
    }

    /**
     * Subclasses pass their own layout, which must contain an ad_layout view; it is inflated as
     * this view's children.
     */
    protected MobileAdScrollView(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        this.adLayout = findViewById(R.id.ad_layout);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdType(int type) {
        this.adType = type;
    }

    public void setOpenHintView(TextView hintView) {
        this.openHintView = hintView;
    }

    public void setOnAdSlideListener(AdSlideListener listener) {
        this.slideListener = listener;
    }

    public void setOnAdClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public ImageView getCover() {
        return (ImageView) findViewById(R.id.ad_cover);
    }

    public ImageView getIcon() {
        return (ImageView) findViewById(R.id.ad_icon);
    }

    public ImageView getAdTagIcon() {
        return (ImageView) findViewById(R.id.ad_tag_icon);
    }

    public View getAdTagBg() {
        return findViewById(R.id.ad_tag_bg);
    }

    public TextView getName() {
        return (TextView) findViewById(R.id.ad_title);
    }

    public TextView getSummary() {
        return (TextView) findViewById(R.id.ad_summary);
    }

    public TextView getOpenBtn() {
        return (TextView) findViewById(R.id.ad_open);
    }

    /** Shows the hint under the card; a tap on it opens the ad through the given listener. */
    final void showOpenHint(View.OnClickListener listener) {
        if (this.openHintView != null) {
            this.openHintView.setText(R.string.charging_ad_open_hint);
            this.openHintView.setOnClickListener(listener);
            this.openHintView.setVisibility(VISIBLE);
        }
    }

    final void hideOpenHint() {
        if (this.openHintView != null) {
            this.openHintView.setOnClickListener(null);
            this.openHintView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true whenever directTouch is off takes even ACTION_DOWN, so the children never
        // see these touches.
        return !this.directTouch || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.directTouch) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.dragX = 0f;
                this.dragging = false;
                // Consuming the down is what delivers the following moves and the up to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                this.dragX = event.getRawX() - this.downX;
                // The card moves only after the drag exceeds the slop, so finger jitter during a
                // tap neither shifts it nor turns the tap into a drag.
                if (Math.abs(this.dragX) > this.touchSlop) {
                    this.dragging = true;
                }
                if (this.dragging) {
                    this.adLayout.setTranslationX(this.dragX);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!this.dragging) {
                    if (this.clickListener != null) {
                        this.clickListener.onClick(this);
                    }
                } else if (Math.abs(this.dragX) > this.adLayout.getWidth() / 3f && this.slideListener != null) {
                    this.slideListener.onAdSlid();
                } else {
                    this.adLayout.animate().translationX(0f).setDuration(200L).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never clicks or slides; it only puts the card back in place.
                this.adLayout.animate().translationX(0f).setDuration(200L).start();
                return true;
            default:
                return true;
        }
    }
}
