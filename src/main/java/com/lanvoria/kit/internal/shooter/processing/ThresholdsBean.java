/*
 * Holds tunable threshold values that Gson fills from JSON, with each key matching its field name.
 * The class has an implicit no-argument constructor, so Gson runs the field initializers first and
 * any key missing from the JSON keeps the default shown. Most values come in green and red pairs,
 * alongside motion, resolution and timing limits. The class offers only getters and no setters,
 * plus one static factor that no JSON can change.
 */
package com.lanvoria.kit.internal.shooter.processing;

import com.google.gson.annotations.SerializedName;

public class ThresholdsBean {
    /**
     * The order inside a pair is not fixed: vertical occupation has green 65 above red 50, but
     * upper perspective has green 120 below red 125. Callers must therefore not assume green is
     * always the larger value.
     */
    @SerializedName("greenVerticalOccupationThreshold")
    private int greenVerticalOccupationThreshold = 65;
    @SerializedName("redVerticalOccupationThreshold")
    private int redVerticalOccupationThreshold = 50;

    @SerializedName("greenUpperPerspectiveThreshold")
    private int greenUpperPerspectiveThreshold = 120;
    @SerializedName("redUpperPerspectiveThreshold")
    private int redUpperPerspectiveThreshold = 125;

    @SerializedName("greenPerspectiveThreshold")
    private int greenPerspectiveThreshold = 80;
    @SerializedName("redPerspectiveThreshold")
    private int redPerspectiveThreshold = 70;

    @SerializedName("greenRotationThreshold")
    private int greenRotationThreshold = 85;
    @SerializedName("redRotationThreshold")
    private int redRotationThreshold = 78;

    /**
     * Brightness and shade have only a red value, with no green counterpart.
     */
    @SerializedName("redBrightnessThreshold")
    private int redBrightnessThreshold = 95;
    @SerializedName("redShadeThreshold")
    private int redShadeThreshold = 40;

    @SerializedName("greenHorizontalOccupationThreshold")
    private int greenHorizontalOccupationThreshold = 20;
    @SerializedName("redHorizontalOccupationThreshold")
    private int redHorizontalOccupationThreshold = 15;

    /**
     * Both absolute occupation defaults are 110. The multishoot variant has its own key, so it can
     * be tuned apart from the single-shot value.
     */
    @SerializedName("redAbsoluteOccupationThreshold")
    private int redAbsoluteOccupationThreshold = 110;
    @SerializedName("redAbsoluteOccupationThresholdOnMultishoot")
    private int redAbsoluteOccupationThresholdOnMultishoot = 110;

    /**
     * These motion limits are floats, unlike the integer thresholds above.
     */
    @SerializedName("gyrMotionThreshold")
    private float gyrMotionThreshold = (float)0.25;
    @SerializedName("screenXYMotionThreshold")
    private float screenXYMotionThreshold = (float)0.05;
    @SerializedName("screenZMotionThreshold")
    private float screenZMotionThreshold = (float)0.1;

    /**
     * Each red screen limit is double its plain counterpart: 0.1 against 0.05 for XY, and 0.2
     * against 0.1 for Z.
     */
    @SerializedName("redScreenXYMotionThreshold")
    private float redScreenXYMotionThreshold = (float)0.1;
    @SerializedName("redScreenZMotionThreshold")
    private float redScreenZMotionThreshold = (float)0.2;

    @SerializedName("maxResolutionThreshold")
    private int maxResolutionThreshold = 8000000;

    /**
     * The JSON key must use this exact spelling, "Milis", even though the getter is named
     * getMaxTimeShooting.
     */
    @SerializedName("maxTimeShootingMilis")
    private int maxTimeShootingMilis = 9000;

    @SerializedName("trackingProcessingTimeThreshold")
    private int trackingProcessingTimeThreshold = 45;

    public int getGreenVerticalOccupationThreshold() {
        return greenVerticalOccupationThreshold;
    }

    public int getRedVerticalOccupationThreshold() {
        return redVerticalOccupationThreshold;
    }

    public int getGreenUpperPerspectiveThreshold() {
        return greenUpperPerspectiveThreshold;
    }

    public int getRedUpperPerspectiveThreshold() {
        return redUpperPerspectiveThreshold;
    }

    public int getGreenPerspectiveThreshold() {
        return greenPerspectiveThreshold;
    }

    public int getRedPerspectiveThreshold() {
        return redPerspectiveThreshold;
    }

    public int getGreenRotationThreshold() {
        return greenRotationThreshold;
    }

    public int getRedRotationThreshold() {
        return redRotationThreshold;
    }

    public int getRedBrightnessThreshold() {
        return redBrightnessThreshold;
    }

    public int getRedShadeThreshold() {
        return redShadeThreshold;
    }

    public int getGreenHorizontalOccupationThreshold() {
        return greenHorizontalOccupationThreshold;
    }

    public int getRedHorizontalOccupationThreshold() {
        return redHorizontalOccupationThreshold;
    }

    public int getRedAbsoluteOccupationThreshold() {
        return redAbsoluteOccupationThreshold;
    }

    public int getRedAbsoluteOccupationThresholdOnMultishoot() {
        return redAbsoluteOccupationThresholdOnMultishoot;
    }

    public float getGyrMotionThreshold() {
        return gyrMotionThreshold;
    }

    public float getScreenXYMotionThreshold() {
        return screenXYMotionThreshold;
    }

    public float getScreenZMotionThreshold() {
        return screenZMotionThreshold;
    }

    public int getMaxResolutionThreshold() {
        return maxResolutionThreshold;
    }

    public float getRedScreenXYMotionThreshold() {
        return redScreenXYMotionThreshold;
    }

    public float getRedScreenZMotionThreshold() {
        return redScreenZMotionThreshold;
    }

    /**
     * The getter name drops the "Milis" suffix, so searching for the field name will not find this
     * accessor.
     */
    public int getMaxTimeShooting() {
        return maxTimeShootingMilis;
    }

    public int getTrackingProcessingTimeThreshold() {
        return trackingProcessingTimeThreshold;
    }

    /**
     * Static and hard-coded, so Gson never reads it from JSON, and every caller gets 1.1 whatever
     * the loaded configuration.
     */
    public static double threshReleaseFactor()
    {
        return 1.1;
    }

}
