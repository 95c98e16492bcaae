/*
 * Draws its text through a moving linear gradient: each frame shifts the shader by a fixed step
 * and schedules the next frame, for as long as the view keeps drawing.
 */
package com.fw.ls.timely.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Slide to unlock" text with a light band that runs across it from left to right.
 */
public class SlideTextView extends TextView {
    private int lightColor = 0xFFFFFFFF;
    private LinearGradient gradient;
    private final Matrix gradientMatrix = new Matrix();
    private float offset;

    public SlideTextView(Context context) {
        super(context);
    }

    public SlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLightColor(int color) {
        if (this.lightColor != color) {
            this.lightColor = color;
            this.gradient = null;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is built from the width, so a new size discards it and onDraw rebuilds it.
        this.gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (width == 0) {
            super.onDraw(canvas);
            return;
        }
        if (this.gradient == null) {
            int textColor = getCurrentTextColor();
            // The band is half the width wide, with the text color at both ends and the light
            // color in the middle; CLAMP keeps the rest of the text plain.
            this.gradient = new LinearGradient(-width / 2f, 0, 0, 0,
                    new int[]{textColor, this.lightColor, textColor}, new float[]{0f, 0.5f, 1f},
                    Shader.TileMode.CLAMP);
            getPaint().setShader(this.gradient);
        }
        // The step is 1/40 of the width per 40 ms frame; at width 400 it moves 10 px and resets
        // after 600, once the band has left the right edge.
        this.offset += width / 40f;
        if (this.offset > width * 1.5f) {
            this.offset = 0f;
        }
        this.gradientMatrix.setTranslate(this.offset, 0);
        this.gradient.setLocalMatrix(this.gradientMatrix);
        super.onDraw(canvas);
        postInvalidateDelayed(40);
    }
}
