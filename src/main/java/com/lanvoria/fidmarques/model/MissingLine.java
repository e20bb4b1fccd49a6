/*
 * Represents one EAN entry, either parsed from JSON or created empty and filled through setEan,
 * plus a loading flag kept only in memory. Only the EAN is read from and written to JSON.
 * isLoading is never serialised, so it starts as false on any object built from JSON.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class MissingLine extends Entity {

    private String ean;

    private boolean isLoading;

    public MissingLine() {
    }

    public MissingLine(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public MissingLine(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {

        // With buildFirstLevel the EAN sits inside claim_on_loyalty_point_with_eans, and
        // getJSONObject throws JSONException if that key is absent.
        if (buildFirstLevel) {
            object = object.getJSONObject("claim_on_loyalty_point_with_eans");
        }
        // A missing ean key gives an empty string.
        ean = object.optString("ean");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // The output is the flat {ean} form, so parsing it again needs buildFirstLevel false.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("ean", ean);

        return jsonObject;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
