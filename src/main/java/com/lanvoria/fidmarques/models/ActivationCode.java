package com.lanvoria.fidmarques.models;

import java.util.Date;

import org.parceler.Parcel;

/**
 * Fields stay package-private so the Parceler wrapper ActivationCode$$Parcelable can read and
 * assign them directly.
 */
@Parcel
public class ActivationCode implements SerializableWithRootName {

    /**
     * start date of the activation code
     */
    Date validityStart;

    /**
     * end date of the activation code
     */
    Date validityEnd;

    /**
     * Url of the intersticial to show
     */
    String intersticialUrl;

    /**
     * the code itself
     */
    String code;

    /**
     * the IDs of the immediate rewards associated with the code
     */
    String immediateRewardIds;

    @Override
    public String rootName() {
        return "activation_code";
    }

    /**
     * @return true if the activation code is valid at the time of checking
     */
    public boolean isValid() {
        // Compared against the device clock on every call.
        Date now = new Date();

        // A null start or end leaves that side open. Since before and after are strict, the exact
        // bounds still count as valid.
        if (validityStart != null && now.before(validityStart)) {
            return false;
        }

        if (validityEnd != null && now.after(validityEnd)) {
            return false;
        }

        return true;
    }

    /**
     * @return true if the code can lead to at least one immediate reward
     */
    public boolean hasImmediateRewards() {
        // Any non-empty string counts and its content is not parsed. null and "" both mean none.
        return immediateRewardIds != null && immediateRewardIds.length() > 0;
    }

    public String getCode() {
        return code;
    }

    public Date getValidityStart() {
        return validityStart;
    }

    public Date getValidityEnd() {
        return validityEnd;
    }

    public String getIntersticialUrl() {
        return intersticialUrl;
    }

    public String getImmediateRewardIds() {
        return immediateRewardIds;
    }

    public void setImmediateRewardIds(String immediateRewardIds){
        this.immediateRewardIds = immediateRewardIds;
    }
}
