/*
 * Holds a collector item shown on a purchase and turns its stored hex color string into an Android
 * color int.
 */
package com.lanvoria.fidmarques.models;

import android.graphics.Color;

import org.parceler.Parcel;

@Parcel
public class PurchaseCollectorItem implements SerializableWithRootName {

    public int getId() {
        return id;
    }

    public int getCollectorId() { return collectorId; }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    protected int id;
    protected String thumbnailImageUrl;
    protected int collectorId;
    protected boolean isSelected;
    protected String dominantColor;

    public int getDominantColorRes() {
        // Falls back to a fixed default when dominantColor is null. A non-null string that cannot
        // be parsed makes Color.parseColor throw.
        return dominantColor != null ? Color.parseColor(dominantColor) : Color.parseColor("#2ba5ab");
    }

    @Override
    public String rootName() {
        return "collector";
    }
}
