/*
 * Models a points award tied to a loyalty program, parsed from JSON or built from a program id and
 * a per-unit point value. The total point count is computed as unit points times quantity rather
 * than read from JSON, while the formatted count arrives from the server as text. Rejection text
 * and message are read with built-in French defaults but are not part of the JSON this class
 * writes.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.fidmarques.utils.StringUtils;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyPoints extends Entity {

    protected int id;
    protected int loyaltyProgramId;
    protected String imageUrl;
    protected String formattedCount;
    protected String dominantColor;
    protected String rejectionText;
    protected String rejectionMessage;
    protected int unitPoints;
    protected int quantity;

    public LoyaltyPoints() { }

    public LoyaltyPoints(JSONObject jsonObject, boolean isPolymorphic) {
        super(jsonObject, isPolymorphic);
    }

    /**
     * Quantity starts at 1, so getCount equals unitPoints until a parse changes it.
     */
    public LoyaltyPoints(int loyaltyProgramId, int unitPoints) {
        this.loyaltyProgramId = loyaltyProgramId;
        this.unitPoints = unitPoints;
        this.quantity = 1;
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean usePolymorphicMapping) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (usePolymorphicMapping) {
            // getJSONObject throws when "loyalty_points" is absent from a polymorphic payload.
            jo = jo.getJSONObject("loyalty_points");
        }
        this.id = jo.optInt("id");
        this.loyaltyProgramId = jo.optInt("loyalty_program_id");
        this.imageUrl = jo.optString("image_url");
        this.formattedCount = jo.optString("formatted_count");
        this.dominantColor = jo.optString("dominant_color");
        // When the key is missing, a fixed French sentence is used instead of the empty string.
        this.rejectionText = jo.optString("rejection_text", "VOUS N’AVEZ PAS CHOISI HERTA COMME MARQUE PRÉFÉRÉE POUR JAMBON / CHARCUTERIE");
        this.rejectionMessage = jo.optString("rejection_message", "Vous n’avez pas choisi Herta comme marque préférée pour le jambon et la charcuterie.\nLors de vos prochains achats jambon/charcuterie, pensez au fait que Fleury Michon est la marque qui vous récompense sur ces produits.");
        this.unitPoints = jo.optInt("unit_points");
        // Quantity defaults to 1, not 0, when absent, so a missing key does not zero out getCount.
        this.quantity = jo.optInt("quantity", 1);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("loyalty_program_id", loyaltyProgramId);
        jsonObject.put("image_url", imageUrl);
        jsonObject.put("formatted_count", formattedCount);
        jsonObject.put("dominant_color", dominantColor);
        // The total is not stored; a reader rebuilds it from these two values.
        jsonObject.put("unit_points", unitPoints);
        jsonObject.put("quantity", quantity);
        return jsonObject;
    }

    /**
     * Passes imageUrl and the suffix "recto-small" to StringUtils.insertSuffixeBeforeExtension.
     */
    public String getRectoSmallImageUrl() {
        return StringUtils.insertSuffixeBeforeExtension(imageUrl, "recto-small");
    }

    public int getId() {
        return id;
    }

    public int getLoyaltyProgramId() { return loyaltyProgramId; }

    public void setLoyaltyProgramId(int loyaltyProgramId) {
        this.loyaltyProgramId = loyaltyProgramId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Derived on each call: 50 unit points with quantity 3 give 150.
     */
    public int getCount() {
        return unitPoints * quantity;
    }

    public String getFormattedCount() {
        return formattedCount;
    }

    public String getDominantColor() {
        return dominantColor;
    }

    public String getRejectionText() {
        return rejectionText;
    }

    public String getRejectionMessage() {
        return rejectionMessage;
    }

    public int getUnitPoints() {
        return unitPoints;
    }

    public int getQuantity() {
        return quantity;
    }

}
