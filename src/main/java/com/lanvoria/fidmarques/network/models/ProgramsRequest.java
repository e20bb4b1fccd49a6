/*
 * Request body listing loyalty program ids, ignored program ids and preferences, with each
 * preference converted into its request form. The full constructor takes all three and leaves
 * preferences null when given none. The short one sends only preferences and leaves both id lists
 * null.
 */
package com.lanvoria.fidmarques.network.models;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.lanvoria.fidmarques.models.LoyaltyPreference;

import java.util.ArrayList;
import java.util.List;

public class ProgramsRequest {

    final List<Long> loyaltyProgramIds;
    final List<Long> ignoredProgramIds;
    final List<LoyaltyPreferenceRequest> preferences;

    public ProgramsRequest(List<Long> loyaltyProgramIds, List<Long> ignoredProgramIds, List<LoyaltyPreference> loyaltyPreferences) {
        this.loyaltyProgramIds = loyaltyProgramIds;
        this.ignoredProgramIds = ignoredProgramIds;
        if(loyaltyPreferences != null) {
            preferences = Stream.of(loyaltyPreferences).map(preference -> new LoyaltyPreferenceRequest(preference)).collect(Collectors.toCollection(() -> new ArrayList<>()));
        } else {
            preferences = null;
        }
    }

    public ProgramsRequest(List<LoyaltyPreference> loyaltyPreferences) {
        loyaltyProgramIds = null;
        ignoredProgramIds = null;
        // Unlike the full constructor, this one has no null check, so the list passed in must not
        // be null.
        preferences = Stream.of(loyaltyPreferences).map(preference -> new LoyaltyPreferenceRequest(preference)).collect(Collectors.toCollection(() -> new ArrayList<>()));
    }
}
