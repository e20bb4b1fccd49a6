package com.lanvoria.fidmarques.models;

import io.realm.RealmObject;

/**
 * Exposes getters only, so the fields are filled directly rather than through setters.
 */
public class OtherAppPotRefund extends RealmObject implements SerializableWithRootName {

    String imageUrl;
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
     * Every instance returns the same constant name, and SerializableWithRootName callers receive
     * it unchanged.
     */
    @Override
    public String rootName() {
        return "other_app_pot_refund";
    }
}
