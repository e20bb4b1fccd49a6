/*
 * Declares the paired realmGet$ and realmSet$ accessors for the chipId, color, isDark, name and
 * identifier fields of a reward category.
 */
package io.realm;

public interface RewardCategoryRealmProxyInterface {
    public int realmGet$chipId();
    public String realmGet$color();
    public boolean realmGet$isDark();
    public String realmGet$name();
    public String realmGet$identifier();
    public void realmSet$chipId(int value);
    public void realmSet$color(String value);
    public void realmSet$isDark(boolean value);
    public void realmSet$name(String value);
    public void realmSet$identifier(String value);
}
