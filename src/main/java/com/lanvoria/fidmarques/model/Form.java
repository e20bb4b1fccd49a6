/*
 * Wraps an ordered list of FormField entries and converts it to and from JSON under the "fields"
 * key. buildUserInformations flattens the same list into a single key-to-value JSON object.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Form extends Entity{

    List<FormField> fields;

    public Form(List<FormField> fields){
        this.fields = fields;
    }

    public Form(JSONObject jo, boolean usePolymorphicMapping) {
        super(jo, usePolymorphicMapping);
    }

    public Form(String jsonString, boolean usePolymorphicMapping) {
        super(jsonString, usePolymorphicMapping);
    }

    public List<FormField> getFields() {
        return fields;
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean usePolymorphicMapping) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        this.fields = new ArrayList<>();
        // Each element of the "fields" array becomes a FormField through addJsonArray.
        this.addJsonArray(FormField.class, this.fields, jo.optJSONArray("fields"));
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fields", this.getJSONArrayFromList(FormField.class, this.fields));
        return jsonObject;
    }

    /**
     * Builds one JSON object that maps each field's key to its current value. A later field with a
     * repeated key overwrites the earlier one. A field whose value is null leaves no entry,
     * because org.json's put removes the key for null; fields ("name","x") and ("phone",null) give
     * {"name":"x"}.
     */
    public JSONObject buildUserInformations() throws JSONException {
        JSONObject info = new JSONObject();
        for (FormField field: fields) {
            info.put(field.getKey(), field.getValue());
        }
        return info;
    }
}
