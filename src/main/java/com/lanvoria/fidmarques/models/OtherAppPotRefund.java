/*
 * Realm-stored, read-only record of a refund tied to another app, with display data such as an
 * image, a status text, links and a colour. It has no setters, so its fields are only filled
 * through the realmSet$ accessors. rootName gives the key under which it is named through
 * SerializableWithRootName.
 */
package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

public class OtherAppPotRefund extends RealmObject implements SerializableWithRootName {

    String imageUrl;
    /**
     * Raw amount; unlike PotRefund, this class does no formatting.
     */
    double amount;
    String appName;
    String formattedStatus;
    String targetUrl;
    String storeUrl;
    String dominantColor;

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

    /**
     * Fixed name returned through SerializableWithRootName for this type.
     */
    @Override
    public String rootName() {
        return "other_app_pot_refund";
    }

    /**
     * Realm field accessors, and the only way shown to assign these fields.
     */
    public double realmGet$amount() {
        return this.amount;
    }

    public String realmGet$appName() {
        return this.appName;
    }

    public String realmGet$dominantColor() {
        return this.dominantColor;
    }

    public String realmGet$formattedStatus() {
        return this.formattedStatus;
    }

    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    public String realmGet$storeUrl() {
        return this.storeUrl;
    }

    public String realmGet$targetUrl() {
        return this.targetUrl;
    }

    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    public void realmSet$appName(String appName) {
        this.appName = appName;
    }

    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    public void realmSet$formattedStatus(String formattedStatus) {
        this.formattedStatus = formattedStatus;
    }

    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void realmSet$storeUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void realmSet$targetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
