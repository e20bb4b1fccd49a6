/*
 * Declares the accessor pairs for the eight fields of a transfer: id, credit flag, numeric amount,
 * its formatted text, two Date timestamps, formatted status and type.
 */
package io.realm;

import java.util.Date;

public interface TransferRealmProxyInterface {
    public long realmGet$id();
    public boolean realmGet$isCredited();
    public double realmGet$amount();
    public String realmGet$formattedAmount();
    /**
     * sentAt and createdAt are java.util.Date values and can be null, unlike the primitive id,
     * isCredited and amount.
     */
    public Date realmGet$sentAt();
    public Date realmGet$createdAt();
    public String realmGet$formattedStatus();
    public String realmGet$type();
    public void realmSet$id(long value);
    public void realmSet$isCredited(boolean value);
    public void realmSet$amount(double value);
    public void realmSet$formattedAmount(String value);
    public void realmSet$sentAt(Date value);
    public void realmSet$createdAt(Date value);
    public void realmSet$formattedStatus(String value);
    public void realmSet$type(String value);
}
