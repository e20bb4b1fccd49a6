/*
 * Holds one loyalty-points entry for serialization and for passing between components via
 * Parceler: ids, image and color strings, rejection texts, points per unit and a quantity.
 * getCount multiplies the two numbers, and getRectoSmallImageUrl derives an image URL from
 * imageUrl.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.kit.sdk.utils.StringUtils;

import org.parceler.Parcel;

@Parcel
public class LoyaltyPoints implements SerializableWithRootName {

    /**
     * Fields are protected, not private, so the wrapper in the same package can read and assign
     * them directly.
     */
    protected int id;
    protected int loyaltyProgramId;
    protected String imageUrl;
    protected String formattedCount;
    protected String dominantColor;
    protected String rejectionText;
    protected String rejectionMessage;

    protected int unitPoints;
    /**
     * Defaults to 1, so a freshly built instance counts exactly unitPoints.
     */
    protected int quantity = 1;

    /**
     * No-argument constructor used by the wrapper's read(), which then overwrites every field.
     */
    public LoyaltyPoints() {
    }

    public LoyaltyPoints(int loyaltyProgramId, int unitPoints) {
        this.loyaltyProgramId = loyaltyProgramId;
        this.unitPoints = unitPoints;
        this.quantity = 1;
    }

    @Override
    public String rootName() {
        return "loyalty_points";
    }

    public int getId() {
        return id;
    }

    public int getLoyaltyProgramId() {
        return loyaltyProgramId;
    }

    public String getImageUrl() {
        return imageUrl;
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

    /**
     * For example, 50 unit points with quantity 3 gives 150. The int product wraps around if it
     * goes past Integer.MAX_VALUE.
     */
    public int getCount() {
        return unitPoints * quantity;
    }



    /**
     * Passes imageUrl and the suffix "recto-small" to StringUtils.insertSuffixeBeforeExtension.
     */
    public String getRectoSmallImageUrl() {
        return StringUtils.insertSuffixeBeforeExtension(imageUrl, "recto-small");
    }
}
