/*
 * Holds one loyalty-program flavor choice built from constructor values and turns it into a
 * request body, with the program id at the top level and the composition id and availability
 * nested under flavor_composition_choice. Equality and hashing use only the program and
 * composition ids, so two choices that differ only in flavorId or available count as the same, for
 * example inside a HashSet.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyPreference extends Entity {
    long loyaltyProgramId;

    /**
     * flavorId is kept and returned by getFlavorId, but it is not written to JSON and is not used
     * in equals or hashCode.
     */
    long flavorId;

    long compositionId;

    boolean available;

    public LoyaltyPreference(long loyaltyProgramId, long flavorId, long compositionId, boolean available) {
        this.loyaltyProgramId = loyaltyProgramId;
        this.flavorId = flavorId;
        this.compositionId = compositionId;
        this.available = available;
    }

    public LoyaltyPreference(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public LoyaltyPreference(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {

    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("loyalty_program_id", loyaltyProgramId);

        // Composition and availability go into their own object, so the body has the shape
        // {loyalty_program_id, flavor_composition_choice: {composition_id, available}}.
        JSONObject flavorChoiceJson = new JSONObject();

        try {
            flavorChoiceJson.put("composition_id", compositionId);
            flavorChoiceJson.put("available", available);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        object.put("flavor_composition_choice", flavorChoiceJson);

        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoyaltyPreference that = (LoyaltyPreference) o;

        if (loyaltyProgramId != that.loyaltyProgramId) return false;
        return compositionId == that.compositionId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half, as
        // Long.hashCode does, so an id of 5 gives 5. Only the two fields compared in equals are
        // mixed in, which keeps equal objects on equal hashes.
        int result = (int) (loyaltyProgramId ^ (loyaltyProgramId >>> 32));
        result = 31 * result + (int) (compositionId ^ (compositionId >>> 32));
        return result;
    }

    public long getLoyaltyProgramId() {
        return loyaltyProgramId;
    }

    public long getFlavorId() {
        return flavorId;
    }

    public long getCompositionId() {
        return compositionId;
    }

    public boolean isAvailable() {
        return available;
    }
}
