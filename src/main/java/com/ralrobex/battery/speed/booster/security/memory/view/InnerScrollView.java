/*
 * Touch handling is done only in onInterceptTouchEvent: for each event passing through, it tells
 * the linked outer ScrollView whether it may take the gesture. Without setParentScrollView the
 * view behaves as a plain ScrollView.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView nested in another one: while a finger is on it and its content can scroll, the outer
 * ScrollView is kept from taking the gesture.
 */
public class InnerScrollView extends ScrollView {
    private ScrollView parentScrollView;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null) {
            int action = ev.getActionMasked();
            // Up and cancel end the gesture, so the outer view is released for the next one.
            boolean holding = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            // When the content fits and cannot scroll either way, the outer view is left free to
            // scroll the page.
            boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
            parentScrollView.requestDisallowInterceptTouchEvent(holding && scrollable);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
