package com.ke.libcore.support.share;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down towards the end; factor (0..1) tells how strongly, as
 * 1 - (1 - t)^(1 + 2 * factor).
 */
public class EaseOutInterpolator implements Interpolator {
    private final double exponent;

    public EaseOutInterpolator(float factor) {
        this.exponent = 1 + 2 * factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.pow(1 - input, exponent));
    }
}
