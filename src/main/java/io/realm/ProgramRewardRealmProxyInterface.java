/*
 * Declares the paired realmGet$/realmSet$ accessors for a persisted program reward: its text,
 * images, colours, packshot size and amount. The owning program and the flavors it applies to are
 * referenced by long ids rather than by object links.
 */
package io.realm;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

public interface ProgramRewardRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$formattedAmount();
    public void realmSet$formattedAmount(String value);
    /**
     * The owning program is named only by this long id, so reaching the Program record needs a
     * lookup.
     */
    public long realmGet$loyaltyProgramId();
    public void realmSet$loyaltyProgramId(long value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * Flavor ids are RealmLong wrappers in a RealmList, not direct Flavor links.
     */
    public RealmList<RealmLong> realmGet$flavorIds();
    public void realmSet$flavorIds(RealmList<RealmLong> value);
    public String realmGet$backgroundUrl();
    public void realmSet$backgroundUrl(String value);
    /**
     * The int value and the formattedValue text are declared as separate fields, so this interface
     * does not tie one to the other.
     */
    public int realmGet$value();
    public void realmSet$value(int value);
    public boolean realmGet$exposeAtProgramSubscription();
    public void realmSet$exposeAtProgramSubscription(boolean value);
    public String realmGet$formattedValue();
    public void realmSet$formattedValue(String value);
    public String realmGet$backgroundDominantColor();
    public void realmSet$backgroundDominantColor(String value);
    public String realmGet$dominantColor();
    public void realmSet$dominantColor(String value);
    public int realmGet$packshotHeight();
    public void realmSet$packshotHeight(int value);
    public int realmGet$packshotWidth();
    public void realmSet$packshotWidth(int value);
}
