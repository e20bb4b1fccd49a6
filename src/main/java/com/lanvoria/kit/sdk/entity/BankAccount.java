/*
 * Holds a bank account's numeric id and identifier string, read from JSON by fromJSONObject and
 * written back under the same two keys by toJSONObject.
 */
package com.lanvoria.kit.sdk.entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bank account a pot is transferred to. The identifier is the IBAN as the server shows it.
 */
public class BankAccount extends Entity {
    private long id;
    private String identifier;

    public BankAccount(JSONObject jsonObject, boolean nested) {
        super(jsonObject, nested);
    }

    public long getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean nested) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // A missing id reads as 0 and a missing identifier stays null.
        id = object.optLong("id");
        identifier = object.optString("identifier", null);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // A null identifier makes put drop that key, so only id is written.
        return new JSONObject().put("id", id).put("identifier", identifier);
    }
}
