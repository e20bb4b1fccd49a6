/*
 * Tracks a user's denomination scan (eligibility, completion and the fidz amount earned) and
 * derives the display rules from them.
 */
package com.lanvoria.fidmarques.models;

import org.parceler.Parcel;

@Parcel
public class UserDenominationScan {
    protected int fidzAmount;
    protected boolean isEligible;
    protected boolean completed;

    public boolean isEligible() {
        return isEligible;
    }

    public boolean isCompleted() {
        return completed;
    }

    public int getFidzAmount() {
        return fidzAmount;
    }

    /**
     * Shown as eligible only while the scan is not yet completed.
     */
    public boolean displayEligible() {
        return isEligible && ! completed;
    }

    /**
     * A completion with 0 fidz is not shown, e.g. completed true and amount 0 gives false.
     */
    public boolean displayCompleted() {
        return completed && fidzAmount > 0;
    }

    /**
     * Returns the object to the same state as a new instance.
     */
    public void reset() {
        isEligible = false;
        completed = false;
        fidzAmount = 0;
    }

}
