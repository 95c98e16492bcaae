package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Starts invisible. Draws a circle in the top-left square of the view, with the
 * radius reduced by strokeWidth.
 */
final class RadarPulseView extends View {
    final RadarViewGroup radarGroup;
    private Paint paint;

    public RadarPulseView(RadarViewGroup group, Context context, Paint paint_) {
        super(context);
        radarGroup = group;
        setVisibility(INVISIBLE);
        paint = paint_;
        return;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - radarGroup.strokeWidth,
                this.paint);
    }

}
