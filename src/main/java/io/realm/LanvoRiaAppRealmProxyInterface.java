/*
 * Declares Realm get and set accessors for the two String token fields, clientToken and
 * accessToken.
 */
package io.realm;

public interface LanvoRiaAppRealmProxyInterface {
    public String realmGet$clientToken();
    public void realmSet$clientToken(String value);
    public String realmGet$accessToken();
    public void realmSet$accessToken(String value);
}
