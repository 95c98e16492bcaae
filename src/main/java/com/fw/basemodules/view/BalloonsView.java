/*
 * setShowing(true) places ten balloons below the bottom edge with random size, column, colour and
 * speed, then starts the draw loop. Each onDraw moves every balloon up by its speed times the
 * milliseconds since the last frame. It requests another frame while any balloon is still visible,
 * and once none is, it calls setShowing(false), which hides the view. Positions are in pixels and
 * speeds in pixels per millisecond.
 */
package com.fw.basemodules.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Full-screen overlay of coloured balloons that float up from the bottom when the egg is opened.
 * It hides itself once the last balloon has left the top, or when setShowing(false) is called.
 */
public class BalloonsView extends View {
    private static final int BALLOON_COUNT = 10;
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    /**
     * Read by onDraw: while false, nothing is drawn and no further frame is requested.
     */
    public boolean showing;
    private final Random random = new Random();
    private final Paint balloonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float[] x = new float[BALLOON_COUNT];
    private float[] y = new float[BALLOON_COUNT];
    private float[] radius = new float[BALLOON_COUNT];
    private float[] speed = new float[BALLOON_COUNT];
    private int[] color = new int[BALLOON_COUNT];
    /**
     * Uptime of the previous frame; setShowing resets it, so the first step does not count the
     * time the view was hidden.
     */
    private long lastFrameTime;

    public BalloonsView(Context context) {
        super(context);
        init();
    }

    public BalloonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.stringPaint.setColor(Color.GRAY);
        this.stringPaint.setStrokeWidth(2f);
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        if (showing) {
            placeBalloons();
            this.lastFrameTime = SystemClock.uptimeMillis();
            setVisibility(VISIBLE);
            invalidate();
        } else {
            setVisibility(GONE);
        }
    }

    private void placeBalloons() {
        float density = getResources().getDisplayMetrics().density;
        // Takes the larger of the view size and the display size, so placement works even before
        // layout, when getWidth and getHeight are still 0.
        int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        int height = Math.max(getHeight(), getResources().getDisplayMetrics().heightPixels);
        for (int i = 0; i < BALLOON_COUNT; i++) {
            // Radius is 24 to 39 dp, for example 48 to 78 px at density 2.
            this.radius[i] = (24 + this.random.nextInt(16)) * density;
            this.x[i] = this.radius[i] + this.random.nextFloat() * (width - 2 * this.radius[i]);
            // Each balloon starts below the bottom edge, staggered by up to half a screen, so the
            // balloons do not rise as a single row.
            this.y[i] = height + this.radius[i] + this.random.nextFloat() * height / 2;
            // pixels per millisecond: a balloon crosses the screen in two to four seconds
            this.speed[i] = height / (2000f + this.random.nextInt(2000));
            this.color[i] = COLORS[this.random.nextInt(COLORS.length)];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.showing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = now - this.lastFrameTime;
        this.lastFrameTime = now;
        boolean anyOnScreen = false;
        for (int i = 0; i < BALLOON_COUNT; i++) {
            this.y[i] -= this.speed[i] * elapsed;
            float r = this.radius[i];
            // A balloon counts as gone once the end of its string, 3r below the centre, is above
            // the top edge.
            if (this.y[i] + r * 3 < 0) {
                continue;
            }
            anyOnScreen = true;
            // The oval is 1.2 times taller than it is wide, with the string hanging from its
            // lowest point.
            this.oval.set(this.x[i] - r, this.y[i] - r * 1.2f, this.x[i] + r, this.y[i] + r * 1.2f);
            this.balloonPaint.setColor(this.color[i]);
            canvas.drawOval(this.oval, this.balloonPaint);
            canvas.drawLine(this.x[i], this.y[i] + r * 1.2f, this.x[i], this.y[i] + r * 3, this.stringPaint);
        }
        if (anyOnScreen) {
            // Frames keep coming only while a balloon is still visible.
            postInvalidateOnAnimation();
        } else {
            setShowing(false);
        }
    }
}
