package com.lanvoria.fidmarques.models;

import android.graphics.Color;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CollectorReward extends RealmObject {

    @PrimaryKey
    public long id;
    public String name;
    public String description;
    public String formattedAmount;
    public String dominantColor;
    public String backgroundUrl;
    public String imageUrl;

    /**
     * Throws IllegalArgumentException when dominantColor is not a format Color.parseColor accepts.
     */
    public int getDominantColorRes() {
        return Color.parseColor(dominantColor);
    }
}
