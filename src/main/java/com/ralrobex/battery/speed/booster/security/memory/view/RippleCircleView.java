package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Starts invisible (4 is INVISIBLE). E.g. a 200 x 300 view with radius 10 draws a circle centred
 * at (100, 100) with radius 90.
 */
final class RippleCircleView extends View {
    final RippleBackground ripple;
    private Paint paint;

    public RippleCircleView(RippleBackground ripplebackground, Context context, Paint paint_) {
        super(context);
        ripple = ripplebackground;
        setVisibility(4);
        paint = paint_;
        return;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int i = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(i, i, i - ripple.radius,
                this.paint);
    }

}
