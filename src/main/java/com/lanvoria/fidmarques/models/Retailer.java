package com.lanvoria.fidmarques.models;

/**
 * The shop a receipt comes from, as nested in a receipt's JSON.
 */
public class Retailer {

    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
