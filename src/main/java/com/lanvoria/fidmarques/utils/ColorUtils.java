package com.lanvoria.fidmarques.utils;

import android.graphics.Color;

/**
 * Colour arithmetic on packed ARGB ints.
 */
public class ColorUtils {

    private static final float DARKEN_FACTOR = 0.8f;

    /**
     * The colour with its alpha multiplied by factor: adjustAlpha(0xFF336699, 0.5f) is 0x80336699.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The same hue and saturation with the brightness lowered by a fifth, used for pressed states.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= DARKEN_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
