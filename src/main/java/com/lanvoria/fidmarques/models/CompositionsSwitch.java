/*
 * Holds a common composition id together with a list of Program objects, exposed only through
 * getters.
 */
package com.lanvoria.fidmarques.models;

import java.util.List;

public class CompositionsSwitch {
    long commonCompositionId;
    List<Program> loyaltyPrograms;

    public long getCommonCompositionId() {
        return commonCompositionId;
    }

    public List<Program> getLoyaltyPrograms() {
        return loyaltyPrograms;
    }
}
