/*
 * Request form of one loyalty preference: its program id plus a nested choice holding the
 * composition id and availability, both copied from the same preference.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.LoyaltyPreference;

public class LoyaltyPreferenceRequest {

    public long loyaltyProgramId;
    public FlavorCompositionChoice flavorCompositionChoice;

    public LoyaltyPreferenceRequest(LoyaltyPreference preference) {
        loyaltyProgramId = preference.loyaltyProgramId;
        flavorCompositionChoice = new FlavorCompositionChoice(preference);
    }
}
