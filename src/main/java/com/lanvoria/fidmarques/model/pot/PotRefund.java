/*
 * Holds one pot refund entry, parsed from and written to a flat JSON object whose snake_case keys
 * mirror the fields. fromJSONObject can unwrap a "pot_refund" root before filling each field, and
 * getFormattedAmount renders the amount for display.
 */
package com.lanvoria.fidmarques.model.pot;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current user's Pot Refund and related information
 */
public class PotRefund extends Entity {

    String imageUrl;

    String name;

    double amount;

    boolean isCredited;

    String formattedStatus;

    String loyaltyProgramImageUrl;

    public PotRefund() {
    }

    public PotRefund(JSONObject json, boolean hasRootName) {
        super(json, hasRootName);
    }

    public PotRefund(String json, boolean hasRootName) {
        super(json, hasRootName);
    }

    @Override
    protected String getRootName() throws JSONException {
        return "pot_refund";
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean hasRoot) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (hasRoot) {
            // With hasRoot the input must hold a "pot_refund" object, whose contents replace json
            // for the reads below.
            json = json.optJSONObject("pot_refund");
        }

        this.name = json.optString("name");
        // A missing or non-numeric "amount" falls back to 0, keeping the value serializable.
        this.amount = json.optDouble("amount", 0);
        // A missing key gives false.
        this.isCredited = json.optBoolean("is_credited");
        // optString returns an empty string for a missing key, so none of the four text fields is
        // null after parsing.
        this.imageUrl = json.optString("image_url");
        this.formattedStatus = json.optString("formatted_status");
        this.loyaltyProgramImageUrl = json.optString("loyalty_program_image_url");

    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("name", name);
        json.put("amount", amount);
        json.put("is_credited", isCredited);
        json.put("image_url", imageUrl);
        json.put("formatted_status", formattedStatus);
        json.put("loyalty_program_image_url", loyaltyProgramImageUrl);

        return json;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isCredited() {
        return isCredited;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFormattedStatus() {
        return formattedStatus;
    }

    public String getLoyaltyProgramImageUrl() {
        return loyaltyProgramImageUrl;
    }

    public CharSequence getFormattedAmount() {
        // Locale.US forces a dot as decimal separator and the amount is rounded to two places
        // after a plus sign, so 2.5 gives "+2.50€" and 3.456 gives "+3.46€".
        return String.format(Locale.US, "+%.2f€", amount);
    }
}
