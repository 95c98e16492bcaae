/*
 * Watches the list's touch events without changing what it consumes, since every event still goes
 * on to ListView's own handling. A down records the start y. A move that finds the list at its
 * top, with the finger more than touchSlop below that start, hands the gesture off once. An up or
 * cancel re-arms the handoff for the next gesture.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that notices when it is already scrolled to the top and the finger keeps pulling down;
 * it then hands the gesture to its parent once, by dispatching a fresh down event to it.
 */
public class ScrollDetectableListView extends ListView {
    private float lastY;
    private boolean handedOver;
    private int touchSlop;

    public ScrollDetectableListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollDetectableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollDetectableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean isAtTop() {
        // Counts as at the top when item 0 is the first visible one and its top is not above the
        // top padding; an empty list also counts.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!handedOver && getParent() instanceof ViewGroup && isAtTop()
                        && ev.getY() - lastY > touchSlop) {
                    handedOver = true;
                    MotionEvent down = MotionEvent.obtainNoHistory(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    // The copy is in the list's coordinates; adding the list's left and top turns
                    // it into the parent's.
                    down.offsetLocation(getLeft(), getTop());
                    // Posted, so the parent gets the new down on a later main-loop pass, after
                    // this event's handling returns.
                    post(new TouchDispatchTask(this, (ViewGroup) getParent(), down));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handedOver = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
