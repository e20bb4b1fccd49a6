/*
 * Parses a response that holds a preferences array into a list of LoyaltyProgramPreference
 * objects, returned by getPreferences.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyProgramPreferences extends Entity {

    List<LoyaltyProgramPreference> preferences;

    public LoyaltyProgramPreferences() {

    }

    public LoyaltyProgramPreferences(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public LoyaltyProgramPreferences(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // A fresh list on each parse means a second call replaces the earlier entries instead of
        // adding to them.
        preferences = new ArrayList<>();
        // optJSONArray gives null when the key is missing or is not an array. false is passed as
        // buildFirstLevel, a flag that LoyaltyProgramPreference ignores anyway.
        addJsonArray(LoyaltyProgramPreference.class, preferences, object.optJSONArray("preferences"), false);
    }

    public List<LoyaltyProgramPreference> getPreferences() {
        return preferences;
    }


}
