/*
 * When the animation runs, dispatchDraw paints the children twice. The first copy goes into a
 * layer at baseAlpha, and the second into a layer that a DST_IN gradient mask cuts down to a band.
 * The band's position comes from progress, which ShimmerUpdateListener copies from a ValueAnimator
 * running from 0 to 1 every duration milliseconds. Without a started animator, or before the view
 * has a size, the children are drawn once as usual. Detaching cancels and drops the animator, so
 * startShimmerAnimation must be called again after the view is reattached.
 */
package com.fw.basemodules.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children shine: they are drawn at a base alpha, and a tilted band of full
 * brightness sweeps across them from left to right, over and over.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private float baseAlpha;
    private float dropoff;
    private float tilt;
    private long duration;
    /**
     * Runs from 0 to 1 over one sweep; it is package-visible so the listener can set it.
     */
    float progress;
    private ValueAnimator animator;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix gradientMatrix = new Matrix();

    public ShimmerFrameLayout(Context context) {
        super(context);
        init();
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // DST_IN keeps the layer's pixels only where the mask is opaque, scaled by the mask's
        // alpha.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        useDefaults();
    }

    /** Base alpha 0.5, band width 0.5 of the view, tilt 20°, one sweep a second. */
    public void useDefaults() {
        this.baseAlpha = 0.5f;
        this.dropoff = 0.5f;
        this.tilt = 20f;
        this.duration = 1000L;
        invalidate();
    }

    public void setBaseAlpha(float alpha) {
        // Clamped to 0..1 because dispatchDraw turns it into a 0..255 layer alpha.
        this.baseAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    /** Width of the bright band, as a fraction of the view's width. */
    public void setDropoff(float dropoff) {
        // The 0.01 floor keeps the band width above zero, so the gradient's start and end points
        // never fall on the same x.
        this.dropoff = Math.max(0.01f, dropoff);
        invalidate();
    }

    public void setTilt(float angle) {
        this.tilt = angle;
        invalidate();
    }

    public void startShimmerAnimation() {
        // A second call while the animation runs is ignored, so only one animator drives progress.
        if (this.animator != null) {
            return;
        }
        this.animator = ValueAnimator.ofFloat(0f, 1f);
        // The duration is read only here, so a later change takes effect only after the animator
        // is recreated.
        this.animator.setDuration(this.duration);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener(new ShimmerUpdateListener(this));
        this.animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (this.animator == null || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // For a baseAlpha of 0.5 the layer alpha is (int)(255 * 0.5) = 127.
        int base = canvas.saveLayerAlpha(0, 0, width, height, (int) (255 * this.baseAlpha));
        super.dispatchDraw(canvas);
        canvas.restoreToCount(base);

        int shine = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        float band = width * this.dropoff;
        // The centre runs from -band to width + band, so the band starts and ends fully off the
        // view. For example, with width 400 and dropoff 0.5 the band is 200, and the centre goes
        // from -200 at progress 0, through 200 at 0.5, to 600 at 1.
        float center = -band + (width + 2 * band) * this.progress;
        LinearGradient gradient = new LinearGradient(center - band, 0, center + band, 0,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.TRANSPARENT}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        // Rotating about the band's own centre tilts the band without moving it along the view.
        this.gradientMatrix.setRotate(this.tilt, center, height / 2f);
        gradient.setLocalMatrix(this.gradientMatrix);
        this.maskPaint.setShader(gradient);
        // Drawing the mask over the whole layer leaves the second copy of the children visible
        // only inside the band, which is then composited over the dimmed first copy.
        canvas.drawRect(0, 0, width, height, this.maskPaint);
        canvas.restoreToCount(shine);
    }
}
