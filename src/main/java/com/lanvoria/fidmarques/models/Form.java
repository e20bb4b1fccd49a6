/*
 * Form fields that can be flattened into one JSON object.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.JsonObject;

import java.util.List;

public class Form {
    List<FormField> fields;

    public List<FormField> getFields() {
        return fields;
    }

    /**
     * Adds each key with its value in list order; fields must be non-null, and a repeated key
     * keeps the last value.
     */
    public JsonObject buildUserInformations() {
        JsonObject result = new JsonObject();

        for (FormField field : this.fields) {
            result.addProperty(field.getKey(), field.getValue());
        }

        return result;
    }
}
