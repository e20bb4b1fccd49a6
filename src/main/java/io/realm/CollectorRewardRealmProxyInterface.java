/*
 * Declares the Realm accessor pairs for a collector reward: a long id and six strings, including
 * an already formatted amount that display code reads as text.
 */
package io.realm;

public interface CollectorRewardRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$backgroundUrl();
    public void realmSet$backgroundUrl(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$dominantColor();
    public void realmSet$dominantColor(String value);
    public String realmGet$formattedAmount();
    public void realmSet$formattedAmount(String value);
}
