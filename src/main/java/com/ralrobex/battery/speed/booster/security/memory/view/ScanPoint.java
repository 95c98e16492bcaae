/*
 * Mutable record for one radar scan point. Position, radius and paint come from the constructor,
 * alpha starts fully opaque at 255, and the other fields start at zero.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.graphics.Paint;

final class ScanPoint {
    int alpha = 255;
    int endRadius;
    Paint paint;
    int radius;
    double speed;
    int startRadius;
    int x;
    int y;
    int size;

    public ScanPoint(int startX, int startY, int pointRadius, Paint pointPaint) {
        x = startX;
        y = startY;
        radius = pointRadius;
        paint = pointPaint;
    }
}
