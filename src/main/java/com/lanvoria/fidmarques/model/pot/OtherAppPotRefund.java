/*
 * Holds one refund from another app's pot, read from and written to a flat JSON object whose
 * snake_case keys mirror the fields. fromJSONObject fills every field, giving missing text an
 * empty string, missing URLs null and a missing color a black default, and the getters expose the
 * results. The boolean constructor fills fixed sample values without any JSON.
 */
package com.lanvoria.fidmarques.model.pot;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current user's Other App Pot Refund and related information
 */
public class OtherAppPotRefund extends Entity {

    String imageUrl;

    double amount;

    String appName;

    String formattedStatus;

    String targetUrl;

    String storeUrl;

    String dominantColor;

    public OtherAppPotRefund() {
    }

    public OtherAppPotRefund(JSONObject json, boolean hasRootName) {
        super(json, hasRootName);
    }

    public OtherAppPotRefund(String json, boolean hasRootName) {
        super(json, hasRootName);
    }

    /**
     * With fakeData false every field keeps its Java default (null strings, 0.0 amount); even with
     * true, storeUrl stays null.
     */
    public OtherAppPotRefund(boolean fakeData) {
        if (fakeData) {
            this.imageUrl = "http://cdn1.assets.example/images/cashbacks/staging/15.png";
            this.amount = 2.99;
            this.appName = "Sample App";
            this.formattedStatus = "plop";
            this.targetUrl = "sampleapp.staging://pot";
            this.dominantColor = "#FF0000";
        }
    }

    @Override
    protected String getRootName() throws JSONException {
        return "other_app_pot_refund";
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean hasRoot) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (hasRoot) {
            // With hasRoot the input must hold an "other_app_pot_refund" object, which replaces
            // json for all reads below.
            json = json.optJSONObject("other_app_pot_refund");
        }

        // optString gives an empty string, not null, for a missing key, so imageUrl, appName and
        // formattedStatus are never null after parsing.
        this.imageUrl = json.optString("image_url");
        // A missing or non-numeric "amount" falls back to 0, keeping the value serializable.
        this.amount = json.optDouble("amount", 0);
        this.appName = json.optString("app_name");
        this.formattedStatus = json.optString("formatted_status");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // yields null rather than an empty string.
        this.targetUrl = json.isNull("target_url") ? null : json.optString("target_url");
        this.storeUrl = json.isNull("store_url") ? null : json.optString("store_url");
        // Example: {"dominant_color": null} or no key at all gives "#000000", while "#FF0000" is
        // kept as is.
        this.dominantColor = json.isNull("dominant_color") ? "#000000" : json.optString("dominant_color");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("image_url", imageUrl);
        json.put("amount", amount);
        json.put("app_name", appName);
        json.put("formatted_status", formattedStatus);
        // Putting a null value leaves the key out, so a null targetUrl or storeUrl is absent from
        // the output and parses back to null.
        json.put("target_url", targetUrl);
        json.put("store_url", storeUrl);
        json.put("dominant_color", dominantColor);

        return json;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getAmount() {
        return amount;
    }

    public String getAppName() {
        return appName;
    }

    public String getFormattedStatus() {
        return formattedStatus;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getDominantColor() {
        return dominantColor;
    }
}
