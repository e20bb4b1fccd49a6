/*
 * Declares the accessor pairs Realm uses to read and write each persisted field of a card record.
 * Each realmGet$ returns the stored value and each realmSet$ replaces it. On a managed proxy both
 * act on the database row, so setters must run inside a write transaction. Scalar accessors hold
 * flags, ids, point counters, text and URLs, while three RealmList accessors hold ordered links to
 * Brand, RewardCategory and LoyaltyProgramPrecision objects. Each pair touches only its own field,
 * so the pairs can be called in any order.
 */
package io.realm;

import com.lanvoria.fidmarques.models.Brand;
import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;
import com.lanvoria.fidmarques.models.RewardCategory;

import java.util.Date;

public interface CardRealmProxyInterface {
    /**
     * The boolean, int and long accessors use primitive types, so those fields can never hold
     * null, unlike the String, Date and RealmList fields.
     */
    public boolean realmGet$belongsToApp();
    public void realmSet$belongsToApp(boolean value);
    public long realmGet$loyaltyProgramId();
    public void realmSet$loyaltyProgramId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$catchphrase();
    public void realmSet$catchphrase(String value);
    public String realmGet$dominantColor();
    public void realmSet$dominantColor(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$backgroundImageUrl();
    public void realmSet$backgroundImageUrl(String value);
    public String realmGet$rectoSmallImageUrl();
    public void realmSet$rectoSmallImageUrl(String value);
    public String realmGet$rectoLargeImageUrl();
    public void realmSet$rectoLargeImageUrl(String value);
    public String realmGet$versoLargeImageUrl();
    public void realmSet$versoLargeImageUrl(String value);
    /**
     * On a managed card this list is live: edits made inside a write transaction change the stored
     * links directly and keep insertion order.
     */
    public RealmList<Brand> realmGet$brands();
    public void realmSet$brands(RealmList<Brand> value);
    public RealmList<RewardCategory> realmGet$categories();
    public void realmSet$categories(RealmList<RewardCategory> value);
    public String realmGet$firstVisitCategory();
    public void realmSet$firstVisitCategory(String value);
    public int realmGet$expirationPercentage();
    public void realmSet$expirationPercentage(int value);
    public boolean realmGet$isExpirationFrozen();
    public void realmSet$isExpirationFrozen(boolean value);
    /**
     * Date is a reference type, so unlike the primitive flags beside it this value may be null and
     * must be checked before it is compared with the current time.
     */
    public Date realmGet$expirationScheduledAt();
    public void realmSet$expirationScheduledAt(Date value);
    /**
     * The close-to-expiration flag is stored apart from the percentage and scheduled date above,
     * and setting any one of them never updates the others.
     */
    public boolean realmGet$isCloseToExpiration();
    public void realmSet$isCloseToExpiration(boolean value);
    public boolean realmGet$renewalAvailable();
    public void realmSet$renewalAvailable(boolean value);
    public String realmGet$termsUrl();
    public void realmSet$termsUrl(String value);
    public boolean realmGet$hasUnavailableComposition();
    public void realmSet$hasUnavailableComposition(boolean value);
    public String realmGet$unavailableCompositionTitle();
    public void realmSet$unavailableCompositionTitle(String value);
    public String realmGet$unavailableCompositionDetail();
    public void realmSet$unavailableCompositionDetail(String value);
    public boolean realmGet$flavorSwitchAvailable();
    public void realmSet$flavorSwitchAvailable(boolean value);
    public Date realmGet$flavorSwitchAvailableAt();
    public void realmSet$flavorSwitchAvailableAt(Date value);
    public RealmList<LoyaltyProgramPrecision> realmGet$loyaltyProgramPrecisions();
    public void realmSet$loyaltyProgramPrecisions(RealmList<LoyaltyProgramPrecision> value);
    /**
     * Total and available points are two independent ints, so code that changes one must write the
     * other itself if they are meant to stay consistent.
     */
    public int realmGet$totalPoints();
    public void realmSet$totalPoints(int value);
    public int realmGet$availablePoints();
    public void realmSet$availablePoints(int value);
    public String realmGet$brandDescription();
    public void realmSet$brandDescription(String value);
    public String realmGet$brandHtmlBaseUrl();
    public void realmSet$brandHtmlBaseUrl(String value);
    public String realmGet$brandHtmlDescription();
    public void realmSet$brandHtmlDescription(String value);
    public boolean realmGet$brandDescriptionImageVisible();
    public void realmSet$brandDescriptionImageVisible(boolean value);
    public boolean realmGet$targetSetAsDefault();
    public void realmSet$targetSetAsDefault(boolean value);
    public String realmGet$eligibleBrandsImageUrl();
    public void realmSet$eligibleBrandsImageUrl(String value);
    public long realmGet$competitorProgramId();
    public void realmSet$competitorProgramId(long value);
}
