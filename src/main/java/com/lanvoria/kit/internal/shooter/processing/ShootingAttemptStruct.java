/*
 * Holds the record of one shooting attempt: a rejection string, the frame result, the shooting
 * time, timing lists, accumulated values after the shot and three lost counts. The two full
 * constructors copy each list they receive into a new ArrayList, so later changes to the caller's
 * lists do not reach this record. The no-argument constructor leaves every list null instead.
 */
package com.lanvoria.kit.internal.shooter.processing;

import java.util.ArrayList;

public class ShootingAttemptStruct
{
    public String rejection;
    public FrameDescriptionInterfaceStruct result;
    public ArrayList<Float> accValuesAfterShoot;
    public long timeSpentShooting;
    public Float timeSpentChecking;
    public ArrayList<Float> timeSpentDetecting;
    public ArrayList<Float> fittingSpentTime;
    public ArrayList<Float> adjustingSpentTime;
    public ArrayList<Float> timeSpentTracking;
    public int lostReceiptCount;
    public int lostFrameAdjustmentCount;
    public int lostHorizontalBoundariesCount;

    /**
     * Every list stays null and every count stays zero here, so callers must assign a list before
     * adding to it.
     */
    public ShootingAttemptStruct ()
    {
        // Default constructor
    }

    public ShootingAttemptStruct (String reject,
                                  FrameDescriptionInterfaceStruct result,
                                  long timeSpentShooting,
                                  ArrayList<Float> accValuesAfterShoot)
    {
        this.rejection = reject;
        this.result = result;
        this.timeSpentShooting = timeSpentShooting;
        // Passing a null list makes this copy throw NullPointerException.
        this.accValuesAfterShoot = new ArrayList<>(accValuesAfterShoot);
        // Lists not passed in start empty, while timeSpentChecking stays null and the three lost
        // counts stay zero.
        timeSpentDetecting = new ArrayList<>();
        fittingSpentTime   = new ArrayList<>();
        adjustingSpentTime = new ArrayList<>();
        timeSpentTracking  = new ArrayList<>();
    }

    public ShootingAttemptStruct (String reject,
                                  FrameDescriptionInterfaceStruct result,
                                  long timeSpentShooting,
                                  ArrayList<Float> timeSpentDetecting,
                                  ArrayList<Float> fittingSpentTime,
                                  ArrayList<Float> adjustingSpentTime,
                                  int lost_receipt_count,
                                  int lost_horizontal_boundaries_count,
                                  int lost_frame_adjustment_count,
                                  ArrayList<Float> accValuesAfterShoot)
    {
        this.rejection = reject;
        this.result = result;
        this.timeSpentShooting = timeSpentShooting;
        // The parameters put the horizontal-boundaries count before the frame-adjustment count,
        // unlike the field order, so arguments must follow the signature order or the two counts
        // swap silently.
        this.timeSpentDetecting = new ArrayList<>(timeSpentDetecting);
        this.fittingSpentTime   = new ArrayList<>(fittingSpentTime);
        this.adjustingSpentTime = new ArrayList<>(adjustingSpentTime);
        this.lostReceiptCount = lost_receipt_count;
        this.lostHorizontalBoundariesCount = lost_horizontal_boundaries_count;
        this.lostFrameAdjustmentCount = lost_frame_adjustment_count;
        this.accValuesAfterShoot = new ArrayList<>(accValuesAfterShoot);
        // The caller never supplies timeSpentTracking, so it always starts empty, and
        // timeSpentChecking stays null.
        timeSpentTracking  = new ArrayList<>();
    }
}
