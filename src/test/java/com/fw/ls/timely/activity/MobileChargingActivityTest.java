/*
 * Drives the charging screen's root view with hand-built motion events. slide sends a down, two
 * moves and an up along one horizontal line, then lets a second of animation run before the finish
 * state is checked. The second test calls onInterceptTouchEvent directly to see which moves the
 * view takes.
 */
package com.fw.ls.timely.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.fw.ls.timely.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A slide to the right closes the charging screen once it passes 40 % of the width; an upward
 * swipe is left to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileChargingActivityTest {

    @Test
    public void slideRightPastThresholdClosesScreen() {
        MobileChargingActivity screen = Robolectric.buildActivity(MobileChargingActivity.class).setup().get();
        View view = screen.findViewById(R.id.mobile_charging_view);
        // Distances are fractions of the laid-out width: at 1000 px the slides are 300 px, under
        // the 40 % mark of 400 px, and 500 px, over it.
        int width = view.getWidth();

        slide(view, width * 0.3f);
        assertFalse(screen.isFinishing());
        slide(view, width * 0.5f);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void upwardSwipeWithRightDriftIsNotTakenForTheSlide() {
        MobileChargingActivity screen = Robolectric.buildActivity(MobileChargingActivity.class).setup().get();
        ViewGroup view = (ViewGroup) screen.findViewById(R.id.mobile_charging_view);
        long time = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 600, 0));
        // Measured from the down at (10, 600), this move is 50 px right and 300 px up, mostly
        // vertical, so the view leaves it to the page.
        assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 60, 300, 0)));
        // Against the down point this move is 100 px right and 10 px down, clearly horizontal, so
        // it is taken. Against the previous move it would be mostly downward, which shows the
        // check measures from the down.
        assertTrue(view.onInterceptTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_MOVE, 110, 610, 0)));
    }

    private static void slide(View view, float distance) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() - 10; // on the "Slide to unlock" strip, below the ad card
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10 + distance / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_MOVE, 10 + distance, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10 + distance, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
