/*
 * Request part that copies the composition id and the availability flag out of a loyalty
 * preference when it is built.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.LoyaltyPreference;

public class FlavorCompositionChoice {

    long compositionId;
    boolean available;

    public FlavorCompositionChoice(LoyaltyPreference preference) {
        this.compositionId = preference.compositionId;
        this.available = preference.available;
    }
}
