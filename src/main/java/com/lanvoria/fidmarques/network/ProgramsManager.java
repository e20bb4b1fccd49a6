/*
 * Finds whether two programs' default flavors share a flavor composition by comparing composition
 * IDs pair by pair. It is a singleton bean that is also handed the app's Preferences_ store.
 */
package com.lanvoria.fidmarques.network;

import com.lanvoria.fidmarques.models.FlavorComposition;
import com.lanvoria.fidmarques.models.Program;

import io.realm.RealmList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean(scope = EBean.Scope.Singleton)
public class ProgramsManager {

    @Pref
    Preferences_ prefs;

    public ProgramsManager() {
    }

    /**
     * Check whether the two programs share a flavor composition
     *
     * @return the conflicting flavor composition, otherwise null
     */
    public FlavorComposition getConflictedFlavorCompositionBetween(final Program program, final Program otherProgram) {
        // Nested scan with n times m comparisons. The first match in the first program's order is
        // returned, and an empty list on either side falls through to null.
        for (FlavorComposition composition : (RealmList<FlavorComposition>) program.getDefaultFlavor().realmGet$flavorCompositions()) {
            for (FlavorComposition otherComposition : (RealmList<FlavorComposition>) otherProgram.getDefaultFlavor().realmGet$flavorCompositions()) {
                if (composition.realmGet$compositionId() == otherComposition.realmGet$compositionId()) {
                    return composition;
                }
            }
        }

        return null;
    }
}
