/*
 * Groups two Program objects with a list of LoyaltyPreference entries.
 */
package com.lanvoria.fidmarques.network.models.events;

import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;

import java.util.List;

public class LoyaltyPreferenceUpdatedEvent {
    public Program firstProgram;
    public Program secondProgram;
    /**
     * The list reference is stored as given, so later changes the sender makes to that list show
     * through here; fields are public and non-final, so receivers can also replace them.
     */
    public List<LoyaltyPreference> loyaltyPreference;

    public LoyaltyPreferenceUpdatedEvent(final Program firstProgram,
                                         final Program secondProgram,
                                         final List<LoyaltyPreference> loyaltyPreference) {
        this.firstProgram = firstProgram;
        this.secondProgram = secondProgram;
        this.loyaltyPreference = loyaltyPreference;
    }
}
