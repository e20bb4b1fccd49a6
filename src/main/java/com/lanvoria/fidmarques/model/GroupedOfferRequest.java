/*
 * Read-only view of a request made against a grouped offer: display names and images, a raw status
 * with short and long status texts, a formatted refunded amount and the offer id. Values come from
 * JSON, optionally under a "grouped_offer_request" wrapper, and are written back under the same
 * keys. isCredited and isPending test the raw status.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupedOfferRequest extends Entity {

    private String groupedOfferName;
    private String groupedOfferIntroductionImageUrl;
    private String groupedOfferSquareImageUrl;
    private String status;
    private String shortStatus;
    private String longStatus;
    private String formattedRefundedAmount;
    private long groupedOfferId;

    public GroupedOfferRequest() { }

    public GroupedOfferRequest(JSONObject jsonObject, boolean isPolymorphic) {
        super(jsonObject, isPolymorphic);
    }

    public GroupedOfferRequest(String jsonString, boolean isPolymorphic) {
        super(jsonString, isPolymorphic);
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean isPolymorphic) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (isPolymorphic) {
            // optJSONObject returns null when the wrapper is absent, unlike the getJSONObject used
            // by GroupedOffer.
            jo = jo.optJSONObject("grouped_offer_request");
        }

        // optString gives "" for absent keys, so none of these strings are null after parsing.
        this.groupedOfferName = jo.optString("grouped_offer_name");
        this.groupedOfferIntroductionImageUrl = jo.optString("grouped_offer_introduction_image_url");
        this.groupedOfferSquareImageUrl = jo.optString("grouped_offer_square_image_url");
        this.status = jo.optString("status");
        this.shortStatus = jo.optString("short_status");
        this.longStatus = jo.optString("long_status");
        this.formattedRefundedAmount = jo.optString("formatted_refunded_amount");
        // Defaults to 0 when "grouped_offer_id" is absent.
        this.groupedOfferId = jo.optLong("grouped_offer_id");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("grouped_offer_name", groupedOfferName);
        jsonObject.put("grouped_offer_introduction_image_url", groupedOfferIntroductionImageUrl);
        jsonObject.put("grouped_offer_square_image_url", groupedOfferSquareImageUrl);
        jsonObject.put("status", status);
        jsonObject.put("short_status", shortStatus);
        jsonObject.put("long_status", longStatus);
        jsonObject.put("formatted_refunded_amount", formattedRefundedAmount);
        jsonObject.put("grouped_offer_id", groupedOfferId);
        return jsonObject;
    }

    /**
     * The match ignores case, so "credited" and "Credited" both count; status is set whenever
     * fromJSONObject has run.
     */
    public boolean isCredited() { return status.equalsIgnoreCase("CREDITED"); }

    /**
     * Same test against "PENDING"; any other status, including "" from a missing key, makes both
     * this and isCredited false.
     */
    public boolean isPending() {
        return status.equalsIgnoreCase("PENDING");
    }

    public String getGroupedOfferName() {
        return groupedOfferName;
    }

    public String getGroupedOfferIntroductionImageUrl() {
        return groupedOfferIntroductionImageUrl;
    }

    public String getGroupedOfferSquareImageUrl() {
        return groupedOfferSquareImageUrl;
    }

    public String getShortStatus() {
        return shortStatus;
    }

    public String getLongStatus() {
        return longStatus;
    }

    public String getFormattedRefundedAmount() {
        return formattedRefundedAmount;
    }

    public long getGroupedOfferId() {
        return groupedOfferId;
    }
}
