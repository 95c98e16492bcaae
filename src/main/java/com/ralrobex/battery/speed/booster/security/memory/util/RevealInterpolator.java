package com.ralrobex.battery.speed.booster.security.memory.util;

import android.view.animation.Interpolator;

/**
 * Reveal curve of the result page: fast start, a slight overshoot past the end, then settles.
 */
public final class RevealInterpolator implements Interpolator {
    private static final float TENSION = 1.2f;

    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return t * t * ((TENSION + 1.0f) * t + TENSION) + 1.0f;
    }
}
