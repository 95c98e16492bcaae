/*
 * One ring of a RippleBackground, drawn with the paint it is given and inset by the background's
 * radius value.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Starts invisible. E.g. a 200 x 300 view with radius 10 draws a circle centred
 * at (100, 100) with radius 90.
 */
final class RippleCircleView extends View {
    final RippleBackground ripple;
    private Paint paint;

    public RippleCircleView(RippleBackground background, Context context, Paint paint_) {
        super(context);
        ripple = background;
        setVisibility(INVISIBLE);
        paint = paint_;
        return;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The centre and outer radius both come from the shorter side, so in a view that is not
        // square the circle sits in the top-left square.
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - ripple.radius,
                this.paint);
    }

}
