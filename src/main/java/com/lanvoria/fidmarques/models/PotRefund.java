/*
 * Realm-stored refund credited to the pot, holding a name, an amount, a credited flag, images and
 * a status text. getFormattedAmount builds the display string from the raw amount, and rootName
 * gives the key under which it is named through SerializableWithRootName.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

import java.util.Locale;

public class PotRefund extends RealmObject implements SerializableWithRootName {

    String name;
    double amount;
    boolean isCredited;
    String imageUrl;
    String formattedStatus;
    String loyaltyProgramImageUrl;

    /**
     * Locale.US forces "." as the decimal separator whatever the device locale. The amount is
     * rounded to two decimals, prefixed with "+" and followed by the euro sign, so 3.5 gives
     * "+3.50€".
     */
    public CharSequence getFormattedAmount() {
        return String.format(Locale.US, "+%.2f\u20ac", amount);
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

    /**
     * Fixed name returned through SerializableWithRootName for this type.
     */
    @Override
    public String rootName() {
        return "pot_refund";
    }

    /**
     * Realm accessors, and the only way shown to assign these fields.
     */
    public double realmGet$amount() {
        return this.amount;
    }

    public String realmGet$formattedStatus() {
        return this.formattedStatus;
    }

    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    public boolean realmGet$isCredited() {
        return this.isCredited;
    }

    public String realmGet$loyaltyProgramImageUrl() {
        return this.loyaltyProgramImageUrl;
    }

    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    public void realmSet$formattedStatus(String formattedStatus) {
        this.formattedStatus = formattedStatus;
    }

    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void realmSet$isCredited(boolean isCredited) {
        this.isCredited = isCredited;
    }

    public void realmSet$loyaltyProgramImageUrl(String loyaltyProgramImageUrl) {
        this.loyaltyProgramImageUrl = loyaltyProgramImageUrl;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }
}
