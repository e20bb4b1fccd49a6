/*
 * Stores one reward of a loyalty program as a Realm object keyed by its id. Each field has a
 * realmGet$/realmSet$ pair from the proxy interface that reads or writes it directly. There are no
 * wrapper getters, so callers use the public fields or these accessor methods.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.ProgramRewardRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProgramReward extends RealmObject implements ProgramRewardRealmProxyInterface {
    /**
     * This is the Realm primary key, so the id must be unique among stored rewards; Realm will not
     * hold two objects with the same key.
     */
    @PrimaryKey
    public long id;
    /**
     * Links the reward to its program by numeric id, not by an object reference.
     */
    public long loyaltyProgramId;
    /**
     * This is the raw number. formattedValue and formattedAmount hold separate display strings,
     * and nothing here derives one from the other.
     */
    public int value;
    public String name;
    public String description;
    public String imageUrl;
    public String formattedValue;
    public String formattedAmount;
    public String backgroundUrl;
    public String dominantColor;
    /**
     * Image dimensions are stored as plain ints and stay 0 when never set.
     */
    public int packshotWidth;
    public int packshotHeight;
    public String backgroundDominantColor;
    /**
     * Ids are wrapped in RealmLong objects inside the RealmList. The field is package-private, so
     * code outside the package reaches it through realmGet$flavorIds.
     */
    RealmList<RealmLong> flavorIds;
    public boolean exposeAtProgramSubscription;

    @Override
    public String realmGet$backgroundDominantColor() {
        return backgroundDominantColor;
    }

    @Override
    public String realmGet$backgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$dominantColor() {
        return dominantColor;
    }

    @Override
    public boolean realmGet$exposeAtProgramSubscription() {
        return exposeAtProgramSubscription;
    }

    /**
     * Returns the raw RealmList type, so callers get no element type check and must cast each
     * element to RealmLong themselves.
     */
    @Override
    public RealmList realmGet$flavorIds() {
        return flavorIds;
    }

    @Override
    public String realmGet$formattedAmount() {
        return formattedAmount;
    }

    @Override
    public String realmGet$formattedValue() {
        return formattedValue;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public long realmGet$loyaltyProgramId() {
        return loyaltyProgramId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$packshotHeight() {
        return packshotHeight;
    }

    @Override
    public int realmGet$packshotWidth() {
        return packshotWidth;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$backgroundDominantColor(String backgroundDominantColor) {
        this.backgroundDominantColor = backgroundDominantColor;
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
    public void realmSet$exposeAtProgramSubscription(boolean exposeAtProgramSubscription) {
        this.exposeAtProgramSubscription = exposeAtProgramSubscription;
    }

    /**
     * Replaces the whole list reference; the previous list is neither merged nor copied into the
     * new one.
     */
    @Override
    public void realmSet$flavorIds(RealmList flavorIds) {
        this.flavorIds = flavorIds;
    }

    @Override
    public void realmSet$formattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    @Override
    public void realmSet$formattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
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
    public void realmSet$loyaltyProgramId(long loyaltyProgramId) {
        this.loyaltyProgramId = loyaltyProgramId;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$packshotHeight(int packshotHeight) {
        this.packshotHeight = packshotHeight;
    }

    @Override
    public void realmSet$packshotWidth(int packshotWidth) {
        this.packshotWidth = packshotWidth;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }
}
