/*
 * Builds four equal circle views centred in the layout, all sharing one fill paint, and animates
 * them as overlapping waves. startRippleAnimation starts a round only when stopped is true.
 * startRipple builds a fresh AnimatorSet for each round and keeps it in animatorSet.
 * onDetachedFromWindow sets stopped and cancels that set. resetRipple returns the circles to their
 * unscaled, hidden state.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout whose background shows circles rippling out from its centre. Each round ends in
 * RippleRestartListener, which starts the next one 200 ms later until the view is detached.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 4;
    /**
     * Length of one circle's grow-and-fade in ms; the stagger between circles is this divided by
     * RIPPLE_COUNT, 3000 / 4 = 750 ms.
     */
    private static final int RIPPLE_DURATION = 3000;
    /**
     * Final scale of a circle relative to its laid-out size.
     */
    private static final float RIPPLE_SCALE = 6.0F;

    /**
     * Inset of each circle from its view's edge, in pixels.
     */
    int radius;
    /**
     * Starts true so the first startRippleAnimation call goes ahead; it stays false while a chain
     * of rounds runs.
     */
    boolean stopped = true;

    private Paint paint;
    private int rippleColor = Color.parseColor("#64ffffff");
    /**
     * Filled once in initRipples; startRipple and resetRipple walk this list rather than the
     * layout's children, so other children added to the layout are left alone.
     */
    private final List<RippleCircleView> circles = new ArrayList<RippleCircleView>();
    /**
     * Holds only the latest round's set, so a detach can cancel it.
     */
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        super(context);
        initRipples(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipples(context);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRipples(context);
    }

    /**
     * Sizes are converted from dp with +0.5 rounding: at density 2.0, radius = (int) 4.5 = 4 px
     * and circleRadius = (int) 64.5 = 64 px, so each circle view is 2 * (64 + 4) = 136 px square.
     */
    private void initRipples(Context context) {
        float density = getResources().getDisplayMetrics().density;
        radius = (int) (2 * density + 0.5F);
        int circleRadius = (int) (32 * density + 0.5F);

        // One paint object is handed to every circle, so changing it changes all four.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);

        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleCircleView circle = new RippleCircleView(this, context, paint);
            LayoutParams params = new LayoutParams(2 * (circleRadius + radius), 2 * (circleRadius + radius));
            // With every circle on the same centre, and scaling pivoting on each view's centre by
            // default, all waves grow out of the layout's middle.
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(circle, params);
            circles.add(circle);
        }
    }

    public final void startRippleAnimation() {
        // Guards against a second start while a chain runs, which would drive the same circles
        // from two animator sets at once.
        if (!stopped) {
            return;
        }
        stopped = false;
        startRipple();
    }

    /**
     * One round: every circle grows and fades, each starting a quarter of the duration after the
     * one before.
     */
    final void startRipple() {
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < circles.size(); i++) {
            RippleCircleView circle = circles.get(i);
            // Alpha 0 hides a circle while its start delay runs, since its alpha animator only
            // sets 1.0 once the delay ends.
            circle.setAlpha(0.0F);
            circle.setVisibility(VISIBLE);
            // Multiplies before dividing, in long: for i = 0..3 this gives 0, 750, 1500 and 2250
            // ms, so the last circle finishes at 2250 + 3000 = 5250 ms.
            long delay = (long) i * RIPPLE_DURATION / RIPPLE_COUNT;
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(circle, "scaleX", 1.0F, RIPPLE_SCALE);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(circle, "scaleY", 1.0F, RIPPLE_SCALE);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(circle, "alpha", 1.0F, 0.0F);
            scaleX.setStartDelay(delay);
            scaleY.setStartDelay(delay);
            alpha.setStartDelay(delay);
            scaleX.setDuration(RIPPLE_DURATION);
            scaleY.setDuration(RIPPLE_DURATION);
            alpha.setDuration(RIPPLE_DURATION);
            animators.add(scaleX);
            animators.add(scaleY);
            animators.add(alpha);
        }
        animatorSet = new AnimatorSet();
        // The set passes its interpolator to each child animator, so every circle eases in and out
        // over its own 3000 ms.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
        animatorSet.addListener(new RippleRestartListener(this));
        animatorSet.start();
    }

    /**
     * Puts every circle back to its small, hidden starting state.
     */
    final void resetRipple() {
        for (RippleCircleView circle : circles) {
            circle.setVisibility(INVISIBLE);
            circle.setScaleX(1.0F);
            circle.setScaleY(1.0F);
            circle.setAlpha(1.0F);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before cancelling, because cancel also ends the set and so reaches
        // RippleRestartListener, which then already finds the flag stopped.
        stopped = true;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }
}
