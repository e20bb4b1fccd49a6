/*
 * Holds display data for one instant reward: an image URL, the image height as an int and the
 * bonus text. It has plain getters and setters.
 */
package com.lanvoria.kit.internal.models;

import com.lanvoria.kit.network.models.SerializableWithRootName;

public class ReceiptInstantReward implements SerializableWithRootName {
    private String imageUrl;
    private String displayedBonus;
    private int imageHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDisplayedBonus() {
        return displayedBonus;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDisplayedBonus(String displayedBonus) {
        this.displayedBonus = displayedBonus;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public String rootName() {
        // Returns the fixed key receipt_instant_rewards as this object's root name.
        return "receipt_instant_rewards";
    }
}
