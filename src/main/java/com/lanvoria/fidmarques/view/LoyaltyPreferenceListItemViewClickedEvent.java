/*
 * Carries the preference bound to the clicked list item view, posted on the EventBus for
 * subscribers to receive.
 */
package com.lanvoria.fidmarques.view;

import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;

public class LoyaltyPreferenceListItemViewClickedEvent {

    public LoyaltyProgramPreference preference;

    public LoyaltyPreferenceListItemViewClickedEvent(LoyaltyProgramPreference preference) {
        this.preference = preference;
    }

}
