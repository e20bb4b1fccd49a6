/*
 * Declares the Realm accessor pairs for a lifecycle step: a state string, a title, an int progress
 * value and a content string.
 */
package io.realm;

public interface LifecycleRealmProxyInterface {
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$progress();
    public void realmSet$progress(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
