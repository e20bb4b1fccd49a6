/*
 * Holds one place result read from JSON: its name, address text, and coordinates taken from a
 * nested geometry.location object. fromJSONObject fills all fields; toJSONObject returns null, so
 * this type produces no JSON.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceResult extends Entity {

    String name;
    double latitude;
    double longitude;
    String formattedAddress;
    String vicinity;

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getVicinity() {
        return vicinity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public PlaceResult(JSONObject jsonObject, boolean summary) {
        super(jsonObject, summary);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean isFromConversationPart) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        name = object.optString("name");
        // The null fallback lets a missing formatted_address be detected and replaced by vicinity,
        // which itself defaults to an empty string.
        formattedAddress = object.optString("formatted_address", null);
        vicinity = object.optString("vicinity");
        if (formattedAddress == null) {
            formattedAddress = vicinity;
        }

        // getJSONObject throws JSONException when geometry or location is missing, so a result
        // without coordinates fails to parse; a missing lat or lng becomes NaN through optDouble.
        JSONObject geometry = object.getJSONObject("geometry");
        JSONObject location = geometry.getJSONObject("location");

        this.latitude = location.optDouble("lat");
        this.longitude = location.optDouble("lng");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return null;
    }

}
