package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Image span whose drawable sits centred on the text line instead of on the baseline.
 */
public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context) {
        super(context, R.drawable.ic_menu_ignore_list);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Rect localRect = getDrawable().getBounds();
        if (fm != null) {
            FontMetricsInt localFontMetricsInt = paint.getFontMetricsInt();
            int i = localFontMetricsInt.bottom - localFontMetricsInt.top;
            int j = localRect.bottom - localRect.top;
            // Example: image 40, font 20 gives k = 15 and m = 25. The line then reserves exactly
            // the image height, shifted up by a quarter of the font height.
            int k = j / 2 - i / 4;
            int m = j / 2 + i / 4;
            fm.ascent = (-m);
            fm.top = (-m);
            fm.bottom = k;
            fm.descent = k;
        }
        // Width is bounds.right, which assumes the drawable bounds start at x = 0.
        return localRect.right;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable localDrawable = getDrawable();
        canvas.save();
        // Centres the image in the line: top 0, bottom 60, image 40 gives an offset of 10.
        canvas.translate(x, top + (bottom - top - localDrawable.getBounds().bottom) / 2);
        localDrawable.draw(canvas);
        canvas.restore();
    }

}
