/*
 * Declares the Realm accessor pairs for a loyalty-program precision: a list of RealmLong entries,
 * a title, a URL, two display flags and an int rank.
 */
package io.realm;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

public interface LoyaltyProgramPrecisionRealmProxyInterface {
    public RealmList<RealmLong> realmGet$flavorIds();
    public void realmSet$flavorIds(RealmList<RealmLong> value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public boolean realmGet$isObstrusiveOnSelection();
    public void realmSet$isObstrusiveOnSelection(boolean value);
    public boolean realmGet$isDisplayedOnConfirmation();
    public void realmSet$isDisplayedOnConfirmation(boolean value);
    /**
     * The rank is only stored here; a list of precisions is not sorted by it, so callers that want
     * rank order must sort or query on it.
     */
    public int realmGet$displayRank();
    public void realmSet$displayRank(int value);
}
