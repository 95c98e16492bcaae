/*
 * Runnable that delivers a stored MotionEvent to a ViewGroup by calling its dispatchTouchEvent, so
 * the event can be dispatched later than the moment it was captured.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

final class TouchDispatchTask implements Runnable {
    final ScrollDetectableListView listView;
    final ViewGroup group;
    final MotionEvent event;

    TouchDispatchTask(ScrollDetectableListView view, ViewGroup parent, MotionEvent down) {
        listView = view;
        group = parent;
        event = down;
    }

    @Override
    public final void run() {
        // The same MotionEvent object is dispatched on every run.
        group.dispatchTouchEvent(event);
    }

}
