/*
 * Describes one form input (key, placeholder, current value, input type and mandatory flag), built
 * either directly or from JSON. Only the value can change afterwards, through setValue.
 * fromJSONObject and toJSONObject use the same keys, and Form collects these fields and reads
 * their keys and values.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class FormField extends Entity {

    String key;
    String placeholder;
    String value;
    String type;
    boolean mandatory;

    public FormField(String key, String placeholder, String value, String type, boolean mandatory){
        this.key = key;
        this.placeholder = placeholder;
        this.value = value;
        this.type = type;
        this.mandatory = mandatory;
    }

    public FormField(JSONObject jo, boolean usePolymorphicMapping) {
        super(jo, usePolymorphicMapping);
    }

    public FormField(String jsonString, boolean usePolymorphicMapping) {
        super(jsonString, usePolymorphicMapping);
    }

    public String getKey() {
        return key;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean usePolymorphicMapping) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // With the flag set, the field's data is read from a nested "field" object.
        if (usePolymorphicMapping) {
            jo = jo.optJSONObject("field");
        }

        this.key = jo.optString("key");
        this.placeholder = jo.optString("placeholder");
        // A missing or JSON-null "value" keeps value null rather than "", so
        // Form.buildUserInformations leaves that key out.
        this.value = jo.isNull("value") ? null : jo.optString("value");
        this.type = jo.optString("type");
        // optBoolean gives false when "mandatory" is absent.
        this.mandatory = jo.optBoolean("mandatory");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", this.key);
        jsonObject.put("placeholder", this.placeholder);
        // A null value is passed to put, which removes the key, so the output then has no "value"
        // entry.
        jsonObject.put("value", this.value);
        jsonObject.put("type", this.type);
        jsonObject.put("mandatory", this.mandatory);
        return jsonObject;
    }
}
