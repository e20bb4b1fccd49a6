/*
 * Reads a reward nested under the "special_offer" JSON key and tags it as a special offer whenever
 * it is fetched.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;

public class SpecialOffer {
    @SerializedName("special_offer")
    Reward reward;

    /**
     * reward must be non-null; each call sets its visibility to "SPECIAL_OFFER" again, so the tag
     * holds even if it was changed in between.
     */
    public Reward getReward() {
        reward.setVisibility("SPECIAL_OFFER");
        return reward;
    }
}
