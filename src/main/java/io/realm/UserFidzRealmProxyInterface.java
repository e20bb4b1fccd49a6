/*
 * Declares the accessor pairs for a user's fidz record: counters held as int, names and image URLs
 * as Strings, and two lists of linked models. Each setter takes the same type that its getter
 * returns.
 */
package io.realm;

import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;
import com.lanvoria.fidmarques.models.Reward;

public interface UserFidzRealmProxyInterface {
    public long realmGet$id();
    public int realmGet$availableFidz();
    public int realmGet$totalFidz();
    public int realmGet$fidzToDispatch();
    public String realmGet$name();
    public String realmGet$imageUrl();
    public String realmGet$rectoLargeImageUrl();
    public String realmGet$versoLargeImageUrl();
    public String realmGet$backgroundImageUrl();
    /**
     * Holds linked LoyaltyProgramPrecision objects rather than values, so changes go through the
     * RealmList.
     */
    public RealmList<com.lanvoria.fidmarques.models.LoyaltyProgramPrecision> realmGet$loyaltyProgramPrecisions();
    /**
     * Links to Reward objects, whose fields are declared by RewardRealmProxyInterface.
     */
    public RealmList<com.lanvoria.fidmarques.models.Reward> realmGet$rewards();
    public String realmGet$dominantColor();
    public void realmSet$id(long value);
    public void realmSet$availableFidz(int value);
    public void realmSet$totalFidz(int value);
    public void realmSet$fidzToDispatch(int value);
    public void realmSet$name(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$rectoLargeImageUrl(String value);
    public void realmSet$versoLargeImageUrl(String value);
    public void realmSet$backgroundImageUrl(String value);
    /**
     * Replaces the whole list of linked precision objects, with the same element type the getter
     * returns.
     */
    public void realmSet$loyaltyProgramPrecisions(RealmList<com.lanvoria.fidmarques.models.LoyaltyProgramPrecision> value);
    public void realmSet$rewards(RealmList<com.lanvoria.fidmarques.models.Reward> value);
    public void realmSet$dominantColor(String value);
}
