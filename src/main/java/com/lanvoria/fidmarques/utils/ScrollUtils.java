package com.lanvoria.fidmarques.utils;

/**
 * Helpers for scroll-driven animations.
 */
public class ScrollUtils {

    /**
     * value kept between minValue and maxValue: getFloat(210, 0, 600) is 210, getFloat(-5, 0, 1) is 0.
     */
    public static float getFloat(float value, float minValue, float maxValue) {
        return Math.min(maxValue, Math.max(minValue, value));
    }
}
