/*
 * Pairs a Realm get and set accessor for each of two String fields.
 */
package io.realm;

public interface BrandRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
}
