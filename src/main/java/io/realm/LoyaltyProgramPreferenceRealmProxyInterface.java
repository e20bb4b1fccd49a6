/*
 * Declares the Realm accessor pairs for a loyalty-program preference. It holds four long ids, a
 * name, an image URL, a renewal flag and the date from which renewal becomes available. Each pair
 * reads or replaces one column.
 */
package io.realm;

import java.util.Date;

public interface LoyaltyProgramPreferenceRealmProxyInterface {
    public long realmGet$preferenceId();
    public void realmSet$preferenceId(long value);
    public long realmGet$favoriteLoyaltyProgramId();
    public void realmSet$favoriteLoyaltyProgramId(long value);
    public long realmGet$otherLoyaltyProgramId();
    public void realmSet$otherLoyaltyProgramId(long value);
    public long realmGet$compositionId();
    public void realmSet$compositionId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * The renewal flag and the renewal date are stored independently, so setting one never adjusts
     * the other.
     */
    public boolean realmGet$renewalAvailable();
    public void realmSet$renewalAvailable(boolean value);
    /**
     * Date is a reference type, so this value may be null and must be checked before it is
     * compared with the current time.
     */
    public Date realmGet$renewalAvailableAt();
    public void realmSet$renewalAvailableAt(Date value);
}
