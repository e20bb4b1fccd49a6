/*
 * Declares the Realm get and set accessor for one String field, value.
 */
package io.realm;

public interface MessageActionRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
}
