// Small working replacement for dinuscxj's CircleProgressBar (com.dinuscxj:circleprogressbar 1.x,
// not served by Maven Central): a ring with a progress arc for progress out of max.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Draws the background ring and, clockwise from the top, the arc of progress / max. Attributes:
 * progress_stroke_width, progress_start_color, progress_background_color.
 */
public class CircleProgressBar extends View {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        float strokeWidth = a.getDimension(R.styleable.CircleProgressBar_progress_stroke_width, 4 * density);
        // Only the start colour is read, so the arc is painted in one flat colour. The library's
        // bar sweeps a gradient from progress_start_color to progress_end_color.
        progressPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progress_start_color, 0xFFFFFFFF));
        backgroundPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progress_background_color, 0x40FFFFFF));
        a.recycle();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Sets the progress, kept within 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0f, 360f, false, backgroundPaint);
        if (max > 0 && progress > 0) {
            canvas.drawArc(bounds, -90f, 360f * progress / max, false, progressPaint);
        }
    }
}
