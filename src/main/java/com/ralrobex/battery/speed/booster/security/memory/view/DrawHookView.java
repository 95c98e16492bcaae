/*
 * Draws a white circle that sweeps shut and then a check mark drawn in two strokes. Each onDraw
 * call moves the animation forward by one step and asks for another frame 1 ms later, until the
 * second stroke reaches its end; at that point it calls the OnActionCallback listener. Progress is
 * held in public fields that start at 0, so resetting them before an invalidate replays the
 * animation.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

public class DrawHookView extends View {

    private OnActionCallback listener;
    /**
     * drawProgress grows by 4 on each frame. The arc is full at 100, after 25 frames, and the
     * check strokes begin on that frame.
     */
    public int drawProgress = 0;
    private int circleStrokeWidth;
    private int hookStrokeWidth;
    private int lineOffset;
    /**
     * hookX and hookY extend the first stroke from (width/4, width/2). hookSecondX and hookSecondY
     * extend the second stroke from the end of the first.
     */
    public float hookX = 0;
    public float hookY = 0;
    public float hookSecondX = 0;
    public float hookSecondY = 0;

    public DrawHookView(Context context) {
        super(context);
        initDimensions();
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public DrawHookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions();
    }

    public void setDrawHookListener(OnActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads stroke widths and the offset between strokes once, in pixels, from dimension
     * resources.
     */
    private void initDimensions() {
        circleStrokeWidth = getResources().getDimensionPixelSize(R.dimen.cirle_stroke_width);
        hookStrokeWidth = getResources().getDimensionPixelSize(R.dimen.hook_stroke_width);
        lineOffset = getResources().getDimensionPixelSize(R.dimen.lineOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            drawProgress += 4;//arc progress step
            Paint circlePaint = new Paint();
            circlePaint.setColor(getResources().getColor(R.color.white));
            circlePaint.setStrokeWidth(circleStrokeWidth);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setAntiAlias(true);

            Paint linePaint = new Paint();
            linePaint.setColor(getResources().getColor(R.color.white));
            linePaint.setStrokeWidth(hookStrokeWidth);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);

            float offsetX = getWidth() / 2.0F;//circle center
            float startX = getWidth() / 4.0F;
            float startY = getWidth() / 2.0F;
            float radius;
            // The radius is inset by the stroke width so the arc's stroke stays inside the view.
            radius = getWidth() / 2.0F - circleStrokeWidth;
            RectF oval = new RectF(offsetX - radius - 1, offsetX - radius - 1, offsetX + radius + 1, offsetX + radius + 1);
            // The sweep uses integer math; for example, progress 40 gives -360*40/100 = -144
            // degrees, drawn counter-clockwise from 235 degrees.
            canvas.drawArc(oval, 235, -360 * drawProgress / 100, false, circlePaint);

            if (drawProgress >= 100) {
                //check mark
                if (hookX + startX < 9 * radius / 10) {
                    hookX += (9 * radius / 10 - startX) /5;
                    hookY += (9 * radius / 10 - startX) * 1.2f/5;
                }

                canvas.drawLine(startX, startY, startX + hookX, startY + hookY, linePaint);
                // The second stroke starts only after the first has finished. It rises by one
                // fifth of 0.6*radius per frame until its end passes x = 1.5*radius.
                if (hookX + startX >= 9 * radius / 10 && hookX + startX + hookSecondX <= 3 * radius / 2) {

                    hookSecondX += ( 3 * radius / 2 - 9 * radius / 10) /5;
                    hookSecondY -= (3 * radius / 2 - 9 * radius / 10) * 1.2f/5;
                }
                // lineOffset moves the second stroke's start back along x so the two strokes
                // overlap at the corner.
                canvas.drawLine(startX + hookX - lineOffset, startY + hookY, startX + hookX + hookSecondX, startY + hookY + hookSecondY, linePaint);
            }

            // Frames keep coming while the second stroke is short of 1.5*radius. After that the
            // listener is called on each further draw.
            if (hookX + startX + hookSecondX <= 3 * radius / 2) {
                postInvalidateDelayed(1);
            } else {
                if (listener != null) {
                    listener.invoke();
                }
            }
        } catch (Exception e) {
        }
    }
}
