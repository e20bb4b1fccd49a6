/*
 * Wraps a list of LoyaltyProgramPreference values; it stays null until assigned.
 */
package com.lanvoria.fidmarques.models;

import java.util.List;

public class LoyaltyProgramPreferences {

    List<LoyaltyProgramPreference> preferences;

    public List<LoyaltyProgramPreference> getPreferences() {
        return preferences;
    }
}
