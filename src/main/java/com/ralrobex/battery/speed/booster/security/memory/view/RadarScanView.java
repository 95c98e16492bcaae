/*
 * startScan and stopScan set the stopped flag and manage the posted rotateRunnable on the handler;
 * onDraw always draws the three rings and, while not stopped, the gradient disc through
 * rotationMatrix. Sizes come from onSizeChanged, which sets the centre and rebuilds the gradient.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar of three rings with a sweep that turns around the centre while scanning; RadarRotateTask
 * advances it every 10 ms.
 */
public class RadarScanView extends View {
    /**
     * Starts true, so a new view shows only the rings until startScan.
     */
    boolean stopped = true;
    Matrix rotationMatrix = new Matrix();
    float rotation;
    float pivotX;
    float pivotY;
    /**
     * Created on the constructing thread, so the rotation steps run on that thread's Looper.
     */
    Handler handler = new Handler();
    Runnable rotateRunnable = new RadarRotateTask(this);

    private int ringColor = Color.parseColor("#64ffffff");
    private int sweepColor = Color.parseColor("#96ffffff");
    private Paint ringPaint;
    private Paint sweepPaint;

    public RadarScanView(Context context) {
        super(context);
        initPaints();
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centred on the view, so it has to be rebuilt whenever the size changes.
        pivotX = w / 2.0F;
        pivotY = h / 2.0F;
        sweepPaint.setShader(new SweepGradient(pivotX, pivotY, Color.TRANSPARENT, sweepColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200 by 300 view the pivots are 100 and 150, the radius is 98 and the rings fall at
        // about 32.7, 65.3 and 98.
        float radius = Math.min(pivotX, pivotY) - ringPaint.getStrokeWidth();
        // Skips drawing before layout, or when the view is too small for a ring.
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(pivotX, pivotY, radius * i / 3, ringPaint);
        }
        if (!stopped) {
            canvas.save();
            canvas.concat(rotationMatrix);
            canvas.drawCircle(pivotX, pivotY, radius, sweepPaint);
            canvas.restore();
        }
    }

    /**
     * Turns the sweep by 3 degrees, wrapping at a full turn.
     */
    final void advanceRotation() {
        // For example 358 becomes 361 % 360 = 1.
        rotation = (rotation + 3) % 360;
    }

    public final void startScan() {
        stopped = false;
        // Removing first keeps repeated calls from queueing a second runnable, which would speed
        // up the sweep.
        handler.removeCallbacks(rotateRunnable);
        handler.post(rotateRunnable);
    }

    public final void stopScan() {
        stopped = true;
        handler.removeCallbacks(rotateRunnable);
        // Redraws once so the sweep disappears at once instead of at the next redraw.
        invalidate();
    }
}
