/*
 * An inline image span that draws the ic_menu_ignore_list drawable centred vertically in its text
 * line rather than resting on the baseline. getSize reserves the line height for the image, and
 * draw places the image midway between the line's top and bottom.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.ralrobex.battery.speed.booster.security.memory.R;

public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context) {
        super(context, R.drawable.ic_menu_ignore_list);
    }

    /**
     * Returns the drawable's right bound as the advance width, which equals its width when the
     * bounds start at x 0. When font metrics are passed in, they are overwritten so the line makes
     * room for the image.
     */
    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int imageHeight = bounds.bottom - bounds.top;
            // Example: image 40, font 20 gives below 15, above 25. The line then reserves exactly
            // the image height, shifted up by a quarter of the font height.
            int below = imageHeight / 2 - fontHeight / 4;
            int above = imageHeight / 2 + fontHeight / 4;
            fm.ascent = (-above);
            fm.top = (-above);
            fm.bottom = below;
            fm.descent = below;
        }
        return bounds.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // The vertical offset centres the image inside the line. Example: top 0, bottom 60 and an
        // image bottom of 40 give (60 - 0 - 40) / 2 = 10.
        canvas.translate(x, top + (bottom - top - drawable.getBounds().bottom) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

}
