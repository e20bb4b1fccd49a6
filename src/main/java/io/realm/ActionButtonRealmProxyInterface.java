/*
 * Pairs a realmGet$ and realmSet$ accessor for each of two String fields.
 */
package io.realm;

public interface ActionButtonRealmProxyInterface {
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$action();
    public void realmSet$action(String value);
}
