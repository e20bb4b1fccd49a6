/*
 * Request body with the reward ids as one string and user information built from a form, or null
 * when no form is given.
 */
package com.lanvoria.fidmarques.network.models;

import com.google.gson.JsonObject;
import com.lanvoria.fidmarques.models.Form;

public class RewardRequest {

    String loyaltyRewardIds;
    JsonObject userInformations;

    public RewardRequest(String loyaltyRewardIds, Form form) {
        this.loyaltyRewardIds = loyaltyRewardIds;
        userInformations = (form != null) ?form.buildUserInformations() : null;
    }
}
