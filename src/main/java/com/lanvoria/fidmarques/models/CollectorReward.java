/*
 * Stores one collector reward in Realm, keyed by id, with display text, image links and a dominant
 * colour. The colour string is parsed into an ARGB int on demand, and the realmGet$ and realmSet$
 * pairs satisfy Realm's proxy interface for each field.
 */
package com.lanvoria.fidmarques.models;

import android.graphics.Color;

import io.realm.CollectorRewardRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CollectorReward extends RealmObject implements CollectorRewardRealmProxyInterface {

    @PrimaryKey
    public long id;
    public String name;
    public String description;
    public String formattedAmount;
    public String dominantColor;
    public String backgroundUrl;
    public String imageUrl;

    /**
     * Reads the colour through the Realm accessor, so on a managed instance it gets the stored
     * value rather than the raw field. A null or malformed string makes Color.parseColor throw.
     */
    public int getDominantColorRes() {
        return Color.parseColor(realmGet$dominantColor());
    }

    /**
     * The accessors read and write the fields directly on an unmanaged instance; Realm's proxy
     * overrides them when the object is managed.
     */
    @Override
    public String realmGet$backgroundUrl() {
        return this.backgroundUrl;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$dominantColor() {
        return this.dominantColor;
    }

    @Override
    public String realmGet$formattedAmount() {
        return this.formattedAmount;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$backgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public void realmSet$formattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
