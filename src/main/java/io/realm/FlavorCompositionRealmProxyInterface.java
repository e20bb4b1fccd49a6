/*
 * Declares the Realm accessor pairs for one composition: a long id, descriptive strings, an image
 * URL and two flags, each stored in its own column.
 */
package io.realm;

public interface FlavorCompositionRealmProxyInterface {
    public long realmGet$compositionId();
    public void realmSet$compositionId(long value);
    public String realmGet$shortName();
    public void realmSet$shortName(String value);
    public String realmGet$genericName();
    public void realmSet$genericName(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$explanation();
    public void realmSet$explanation(String value);
    public String realmGet$genericImageUrl();
    public void realmSet$genericImageUrl(String value);
    /**
     * The selected flag is stored per object, so setting it on one composition leaves every other
     * composition unchanged.
     */
    public boolean realmGet$selected();
    public void realmSet$selected(boolean value);
    public boolean realmGet$isInitialyAvailable();
    public void realmSet$isInitialyAvailable(boolean value);
}
