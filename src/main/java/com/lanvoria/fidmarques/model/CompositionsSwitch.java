/*
 * Parses a JSON object holding a shared composition id and a list of loyalty programs into fields
 * that the getters expose. It only reads JSON and does not override toJSONObject. The id falls
 * back to 0 when its key is absent, and the program list is rebuilt on each parse.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompositionsSwitch extends Entity {

    long commonCompositionId;

    List<Program> loyaltyPrograms;

    public CompositionsSwitch() { }

    public CompositionsSwitch(JSONObject jsonObject, boolean usePolymorphicMapping) {
        super(jsonObject, usePolymorphicMapping);
    }

    public CompositionsSwitch(String jsonString, boolean usePolymorphicMapping) {
        super(jsonString, usePolymorphicMapping);
    }


    @Override
    public void fromJSONObject(JSONObject jo, boolean usePolymorphicMapping) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // optLong yields 0 when "common_composition_id" is missing or not numeric.
        commonCompositionId = jo.optLong("common_composition_id");
        // A fresh list is created before filling, so parsing again replaces the programs instead
        // of appending to them.
        loyaltyPrograms = new ArrayList<>();
        this.addJsonArray(Program.class, loyaltyPrograms, jo.optJSONArray("loyalty_programs"), true);
    }

    public long getCommonCompositionId() {
        return commonCompositionId;
    }

    public List<Program> getLoyaltyPrograms() {
        return loyaltyPrograms;
    }

}
