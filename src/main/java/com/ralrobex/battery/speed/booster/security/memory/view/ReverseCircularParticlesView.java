/*
 * Configure with the setters and setCircle, then call initParticles to fill the list and
 * updateParticles once per frame to move it; onDraw paints the current positions. The particle
 * count stays fixed, because a finished particle is replaced in place by a new one from
 * createParticle. Each particle keeps its own Paint, so setColor affects only particles created
 * afterwards.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particles that start on a circle and drift in towards its centre, fading as they go. A particle
 * that has faded out or reached its end distance starts again at a random point of the circle.
 */
public class ReverseCircularParticlesView extends View {
    private int centerX;
    private int centerY;
    private int circleRadius;
    private int color = Color.WHITE;
    private int particlesCount;
    private int minStep = 1;
    private int startAlpha = 255;
    private int alphaStep = 1;
    /**
     * 0 gives each particle a random radius of 1 to 4 pixels.
     */
    private int particleRadius;
    /**
     * Entries are replaced by index in updateParticles, never added or removed there.
     */
    private final List<ScanPoint> particles = new ArrayList<ScanPoint>();
    private final Random random = new Random();

    public ReverseCircularParticlesView(Context context) {
        super(context);
    }

    public ReverseCircularParticlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverseCircularParticlesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setCircle(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.circleRadius = radius;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setParticlesCount(int count) {
        this.particlesCount = count;
    }

    /**
     * Each update moves a particle between minStep and twice minStep pixels.
     */
    public final void setMinStep(int step) {
        this.minStep = step;
    }

    public final void setStartAlpha(int alpha) {
        this.startAlpha = alpha;
    }

    public final void setAlphaStep(int step) {
        this.alphaStep = step;
    }

    public final void setParticleRadiusSingle(int radius) {
        this.particleRadius = radius;
    }

    /**
     * setCircle and setParticlesCount must come first, since each new particle is placed from the
     * current centre and radius.
     */
    public final void initParticles() {
        particles.clear();
        for (int i = 0; i < particlesCount; i++) {
            particles.add(createParticle());
        }
        invalidate();
    }

    public final void updateParticles() {
        for (int i = 0; i < particles.size(); i++) {
            ScanPoint point = particles.get(i);
            double dx = point.x - centerX;
            double dy = point.y - centerY;
            double distance = Math.sqrt(dx * dx + dy * dy);
            // The new distance to the centre after one step of this particle's speed.
            double newDistance = distance - point.speed;
            // Alpha falls by alphaStep per update; with startAlpha 255 and alphaStep 5 a particle
            // lasts at most 51 updates.
            point.alpha -= alphaStep;
            // The distance == 0 case also keeps the division below from dividing by zero.
            if (point.alpha <= 0 || distance == 0 || newDistance <= point.endRadius) {
                particles.set(i, createParticle());
            } else {
                // Scales the offset from the centre to the new distance, keeping the direction;
                // with centre (0,0), point (100,0) and speed 3 it moves to (97,0).
                point.x = centerX + (int) Math.round(dx * newDistance / distance);
                point.y = centerY + (int) Math.round(dy * newDistance / distance);
            }
        }
        invalidate();
    }

    public final void clearParticles() {
        particles.clear();
        invalidate();
    }

    private ScanPoint createParticle() {
        double angle = random.nextDouble() * 2 * Math.PI;
        int x = centerX + (int) Math.round(circleRadius * Math.cos(angle));
        int y = centerY + (int) Math.round(circleRadius * Math.sin(angle));
        int radius = particleRadius > 0 ? particleRadius : 1 + random.nextInt(4);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        ScanPoint point = new ScanPoint(x, y, radius, paint);
        point.alpha = startAlpha;
        point.startRadius = circleRadius;
        // Random.nextInt needs a positive bound, so circleRadius must not be negative; a radius of
        // 100 gives an end distance of 0 to 50.
        point.endRadius = random.nextInt(circleRadius / 2 + 1);
        // nextInt(minStep + 1) likewise needs minStep of at least 0.
        point.speed = minStep + random.nextInt(minStep + 1);
        return point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ScanPoint point : particles) {
            // Alpha is set just before each draw because the particle's value changes every
            // update.
            point.paint.setAlpha(point.alpha);
            canvas.drawCircle(point.x, point.y, point.radius, point.paint);
        }
    }
}
