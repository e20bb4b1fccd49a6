/*
 * A display skin for a loyalty program, filled from JSON by fromJSONObject and read through
 * getters. toJSONObject returns null, so an instance cannot be written back as JSON.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Skin extends Entity{
    /**
     * Built from a comma-separated string and backed by a fixed-size array, so add and remove
     * throw.
     */
    List<String> slugs;
    String imageName;
    String imageUrl;
    String actionsColor;
    String primaryActionName;
    String secondaryActionName;
    int programId;

    public List<String> getSlugs() {
        return slugs;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionsColor() {
        return actionsColor;
    }

    public String getPrimaryActionName() {
        return primaryActionName;
    }

    public String getSecondaryActionName() {
        return secondaryActionName;
    }

    public int getProgramId() {
        return programId;
    }

    public Skin(JSONObject jsonObject, boolean includeWrapper) {
        super(jsonObject, includeWrapper);
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean includeWrapper) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        JSONObject jo = jsonObject;
        // optJSONObject returns null when "skin" is absent, and the next line then throws
        // NullPointerException.
        if (includeWrapper)
            jo = jo.optJSONObject("skin");

        // "a,b" gives ["a","b"] with no trimming, so "a, b" gives ["a"," b"]; an absent key gives
        // a single empty string.
        this.slugs = Arrays.asList(jo.optString("slugs").split(","));
        this.imageName = jo.optString("image_name");
        this.imageUrl = jo.optString("image_url");
        this.actionsColor = jo.optString("actions_color");
        this.primaryActionName = jo.optString("primary_action_name");
        this.secondaryActionName= jo.optString("secondary_action_name");
        this.programId = jo.optInt("loyalty_program_id");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Always returns null: the skin is only ever read, never serialized.
        return null;
    }
}
