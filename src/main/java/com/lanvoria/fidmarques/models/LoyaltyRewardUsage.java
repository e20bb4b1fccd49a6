/*
 * Stores one reward usage in Realm, keyed by id, with its status, acceptance date, program name
 * and image, and the refunded amount as both a number and a preformatted string. rootName supplies
 * the fixed name "loyalty_reward_usage" that SerializableWithRootName asks for, and isCredited
 * derives a flag from the status text.
 */
package com.lanvoria.fidmarques.models;

import io.realm.LoyaltyRewardUsageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class LoyaltyRewardUsage extends RealmObject implements SerializableWithRootName,
        LoyaltyRewardUsageRealmProxyInterface {

    /**
     * Realm primary key; a Realm keeps at most one row per id.
     */
    @PrimaryKey
    public long id;
    public String name;
    public String imageUrl;
    public Date acceptedAt;
    public String status;
    public String shortStatus;
    public String loyaltyProgramName;
    public String loyaltyProgramImageUrl;
    /**
     * Kept beside formattedRefundedAmount, and each has its own setter, so this class never
     * derives one value from the other.
     */
    public float refundedAmount;
    public String formattedRefundedAmount;

    /**
     * Returns the same constant on every call, regardless of the object's state.
     */
    @Override
    public String rootName() {
        return "loyalty_reward_usage";
    }

    /**
     * Matches status against "CREDITED" ignoring case, so "credited" also yields true; status must
     * be non-null, or the call throws.
     */
    public boolean isCredited() {
        return realmGet$status().equalsIgnoreCase("CREDITED");
    }

    /**
     * Each realmGet$/realmSet$ method reads or writes the matching public field of this instance.
     */
    @Override
    public Date realmGet$acceptedAt() {
        return this.acceptedAt;
    }

    @Override
    public String realmGet$formattedRefundedAmount() {
        return this.formattedRefundedAmount;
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
    public String realmGet$loyaltyProgramImageUrl() {
        return this.loyaltyProgramImageUrl;
    }

    @Override
    public String realmGet$loyaltyProgramName() {
        return this.loyaltyProgramName;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public float realmGet$refundedAmount() {
        return this.refundedAmount;
    }

    @Override
    public String realmGet$shortStatus() {
        return this.shortStatus;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public void realmSet$acceptedAt(Date acceptedAt) {
        this.acceptedAt = acceptedAt;
    }

    @Override
    public void realmSet$formattedRefundedAmount(String formattedRefundedAmount) {
        this.formattedRefundedAmount = formattedRefundedAmount;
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
    public void realmSet$loyaltyProgramImageUrl(String loyaltyProgramImageUrl) {
        this.loyaltyProgramImageUrl = loyaltyProgramImageUrl;
    }

    @Override
    public void realmSet$loyaltyProgramName(String loyaltyProgramName) {
        this.loyaltyProgramName = loyaltyProgramName;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$refundedAmount(float refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    @Override
    public void realmSet$shortStatus(String shortStatus) {
        this.shortStatus = shortStatus;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
