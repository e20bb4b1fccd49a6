/*
 * Declares the Realm accessor pairs for one use of a loyalty reward. It holds a long id, status
 * texts, image and program display strings, a refunded amount held both as a float and as
 * formatted text, and an acceptance date.
 */
package io.realm;

import java.util.Date;

public interface LoyaltyRewardUsageRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$shortStatus();
    public void realmSet$shortStatus(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * A float carries binary rounding error, and the formatted amount is a separate string field,
     * so setting the float never updates that string.
     */
    public float realmGet$refundedAmount();
    public void realmSet$refundedAmount(float value);
    public String realmGet$formattedRefundedAmount();
    public void realmSet$formattedRefundedAmount(String value);
    public String realmGet$loyaltyProgramName();
    public void realmSet$loyaltyProgramName(String value);
    public String realmGet$loyaltyProgramImageUrl();
    public void realmSet$loyaltyProgramImageUrl(String value);
    /**
     * Date is a reference type, so the acceptance date may be null and must be checked before use.
     */
    public Date realmGet$acceptedAt();
    public void realmSet$acceptedAt(Date value);
}
