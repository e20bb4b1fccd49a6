/*
 * Reads whether the loyalty pot is enabled and its introduction URL from a JSON response, first
 * unwrapping a loyalty_program_pot envelope when asked. Both values are exposed through two
 * getters.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyProgramPot extends Entity {

    boolean enabled;

    String url;

    public LoyaltyProgramPot() {

    }

    public LoyaltyProgramPot(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public LoyaltyProgramPot(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {

        // With buildFirstLevel the fields sit inside loyalty_program_pot, and getJSONObject throws
        // JSONException if that key is missing or is not an object.
        if (buildFirstLevel) {
            object = object.getJSONObject("loyalty_program_pot");
        }

        // Missing keys fall back to false and to an empty string instead of failing.
        this.enabled = object.optBoolean("enabled");

        this.url = object.optString("introduction_url");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
