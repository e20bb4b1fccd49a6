/*
 * One processing step with a title, content and state, read from a JSONObject by fromJSONObject
 * and written back by toJSONObject under the same three keys. The setters let a step be built in
 * code before it is written.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of a waiting receipt's processing (title, detail text and a state such as SUCCESS,
 * PROCESSING or IDLE), read from and written to flat JSON.
 */
public class LifeCycles extends Entity {

    String title;
    String content;
    String state;

    public LifeCycles() {
        super();
    }

    public LifeCycles(JSONObject jsonObject, boolean summary) {
        super(jsonObject, summary);
    }

    public LifeCycles(String jsonString, boolean summary) {
        super(jsonString, summary);
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean summary) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // optString gives an empty string for an absent key, so a parsed step holds no null field;
        // state is kept as given, without any check of its value.
        title = jsonObject.optString("title");
        content = jsonObject.optString("content");
        state = jsonObject.optString("state");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // A field left null is dropped from the output, because put with a null value removes the
        // key.
        json.put("title", title);
        json.put("content", content);
        json.put("state", state);
        return json;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setState(String state) {
        this.state = state;
    }
}
