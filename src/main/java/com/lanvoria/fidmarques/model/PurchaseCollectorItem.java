/*
 * Holds the collector item attached to a purchase: its id, collector id, thumbnail URL, selection
 * flag and optional loyalty points, filled by `fromJSONObject`. The selection flag is the only
 * field with a setter.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCollectorItem extends Entity {

    private int id;

    private int collectorId;

    private String collectorImageUrl;

    private boolean pieceSelected;

    private LoyaltyPoints loyaltyPoints;

    public PurchaseCollectorItem(JSONObject json, boolean isWrapped) {
        super(json, isWrapped);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean isWrapped)
            throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException,
            JSONException {
        if (isWrapped) {
            // When wrapped, the fields sit under "collector". Here `optJSONObject` returns null
            // instead of throwing when the key is absent.
            object = object.optJSONObject("collector");
        }

        this.id = object.optInt("id");
        this.collectorId = object.optInt("collector_id");
        // The collector image comes from the "thumbnail_image_url" key and is "" when that key is
        // absent.
        this.collectorImageUrl = object.optString("thumbnail_image_url");
        // `optBoolean` gives false when "is_selected" is missing or not a boolean.
        this.pieceSelected = object.optBoolean("is_selected");

        JSONObject loyaltyPointsObject = object.optJSONObject("loyalty_points");
        // When "loyalty_points" is absent, `loyaltyPoints` stays null.
        if (loyaltyPointsObject != null) {
            this.loyaltyPoints = new LoyaltyPoints(loyaltyPointsObject, false);
        }
    }

    public int getId() {
        return id;
    }

    public int getCollectorId() {
        return collectorId;
    }

    public String getCollectorImageUrl() {
        return collectorImageUrl;
    }

    public boolean isPieceSelected() {
        return pieceSelected;
    }

    public void setPieceSelected(boolean isSelected) {
        pieceSelected = isSelected;
    }

    public LoyaltyPoints getLoyaltyPoints() {
        return loyaltyPoints;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return null;
    }
}
