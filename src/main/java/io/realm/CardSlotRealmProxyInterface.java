/*
 * Declares the Realm accessor pairs for a card slot's persisted fields: a type string, an integer
 * index and three URL strings, each read and written on its own.
 */
package io.realm;

public interface CardSlotRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$actionUrl();
    public void realmSet$actionUrl(String value);
    public String realmGet$onTapUrl();
    public void realmSet$onTapUrl(String value);
}
