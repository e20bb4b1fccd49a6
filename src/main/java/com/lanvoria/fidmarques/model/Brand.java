/*
 * A brand with a name and an image url, read from a JSONObject by fromJSONObject and written back
 * by toJSONObject under the same keys, name and image_url.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A brand of a card or program, read from and written to flat JSON.
 */
public class Brand extends Entity {

    String name;
    String imageUrl;

    public Brand() {
        super();
    }

    public Brand(JSONObject jsonObject, boolean summary) {
        super(jsonObject, summary);
    }

    public Brand(String jsonString, boolean summary) {
        super(jsonString, summary);
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean summary) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // optString gives an empty string for an absent key, so after parsing neither field is
        // null.
        name = jsonObject.optString("name");
        imageUrl = jsonObject.optString("image_url");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // put with a null value removes the key, so a field that was never set is left out of the
        // output.
        json.put("name", name);
        json.put("image_url", imageUrl);
        return json;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
