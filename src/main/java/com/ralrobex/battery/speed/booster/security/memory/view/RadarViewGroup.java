/*
 * A radar-style layout that adds four RadarPulseView dots at fixed offsets around its center and
 * reveals them one after another while scanning. startScan posts scanRunnable, a RadarShowTask, on
 * the handler after 200 ms. animateCurrentDot fades in the dot at currentIndex and passes a
 * RadarFadeListener, and advanceIndex moves the index forward. stopScan removes the pending
 * runnable and hides every child that is not a RadarScanView.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class RadarViewGroup extends RelativeLayout {
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int radius;

    Handler handler;

    /**
     * The child index of the next dot to reveal. advanceIndex wraps it back to 0 when it reaches
     * 5.
     */
    private int currentIndex;
    int strokeWidth = 2;

    private Paint dotPaint;
    private int dotColor = Color.parseColor("#64ffffff");

    /**
     * Set to true by stopScan and to false by startScan.
     */
    boolean scanning;

    Runnable scanRunnable = new RadarShowTask(this);

    // Fades in the current dot view
    static void animateCurrentDot(RadarViewGroup group) {
        RadarPulseView dotView = group.getCurrentDotView();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(dotView, "scaleX", new float[]{0.0F, 1.0F});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(dotView, "scaleY", new float[]{0.0F, 1.0F});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(dotView, "alpha", new float[]{0.0F, 1.0F});
        new AnimatorSet().playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        // The reveal is YoYo's FadeIn over 500 ms. The listener receives both the group and the
        // dot being shown.
        YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
        fadeIn.duration(500L);
        fadeIn.withListener(new RadarFadeListener(group, dotView)).playOn(dotView);
    }

    public RadarViewGroup(Context context) {
        super(context);
        initView(context);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadarViewGroup(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStrokeWidth(strokeWidth);

        handler = new Handler();

        // Width and height both default to the screen density in dpi; for example, density 2.0
        // gives 320 pixels. measureSize uses this value when the parent does not force a size.
        width = getScreenDpi(context);
        height = getScreenDpi(context);
        centerX = width / 2;
        centerY = height / 2;
        radius = Math.min(width, height);
        addDotViews();
    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec),
                measureSize(heightMeasureSpec));

        measureChildren(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Recomputes the center and radius from the real size, which replaces the density-based values
     * that initView set.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(w, h);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of width and the spec, and
     * UNSPECIFIED takes width. For example, AT_MOST 300 with a width of 320 gives 300.
     */
    private int measureSize(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                int specSize = width;
                result = Math.min(specSize, size);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = width;
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getLeft();
        int right = 0;
        int top = 0;
        int bottom = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof RadarScanView) {

                top = 0;
                left = 0;
                // A RadarScanView is placed at the top-left corner at its measured size.
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());

            } else if (v instanceof RadarPulseView) {
                // Each of the first four child indices gets its own offset for the dot's top-left
                // corner; for example, with radius 320 and centerX 160, index 0 gets left 200.
                // Dots at any other index go to (0, 0).
                if (i == 0) {
                    left = centerX + radius / 8;
                } else if (i == 1) {
                    left = centerX + radius / 6;
                } else if (i == 2) {
                    left = centerX - radius / 9;
                } else if (i == 3) {
                    left = centerX - radius / 7;
                } else {
                    left = 0;
                }
                if (i == 0) {
                    top = centerY - radius / 8;
                } else if (i == 1) {
                    top = centerY + radius / 6;
                } else if (i == 2) {
                    top = centerY + radius / 9;
                } else if (i == 3) {
                    top = centerY - radius / 7;
                } else {
                    top = 0;
                }

                right = left + v.getMeasuredWidth();
                bottom = top + v.getMeasuredHeight();
                v.layout(left, top, right, bottom);
            }
        }

    }

    private void addDotViews() {
        for (int i = 0; i < 4; i++) {
            RadarPulseView dotView = new RadarPulseView(this, this.getContext(), dotPaint);
            // Each dot is a square of (strokeWidth + 20) * 2 pixels, which is 44 pixels with the
            // default strokeWidth of 2.
            LayoutParams params = new LayoutParams((strokeWidth + 20) * 2, (strokeWidth + 20) * 2);
            dotView.setLayoutParams(params);
            addView(dotView);
        }
    }

    private static int getScreenDpi(Context context) {
        // Density times DENSITY_DEFAULT, rounded to the nearest whole number by adding 0.5 before
        // the cast.
        return (int) (context.getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT + 0.5F);
    }

    public final void stopScan() {
        handler.removeCallbacks(scanRunnable);
        scanning = true;
        this.currentIndex = 0;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v instanceof RadarScanView) {
                continue;
            } else {
                // Clears animations and hides the dots so the next startScan begins with an empty
                // radar. RadarScanView children stay visible.
                v.clearAnimation();
                v.setVisibility(View.GONE);
            }

        }
    }

    public final void startScan() {
        handler.postDelayed(scanRunnable, 200L);
        currentIndex = 0;
        scanning = false;
    }

    /**
     * Starts at currentIndex and advances past children that are not dots, then returns the first
     * RadarPulseView it finds.
     */
    final RadarPulseView getCurrentDotView() {
        while (true) {
            View v = getChildAt(currentIndex);
            if (v instanceof RadarPulseView) {
                return (RadarPulseView) v;
            }
            advanceIndex();
        }
    }

    final void advanceIndex() {
        ++currentIndex;
        if (currentIndex >= 5) {
            currentIndex = 0;
        }
    }
}
