/*
 * Declares a realmGet$ and realmSet$ pair for each of forty reward fields, each setter taking the
 * same type as its getter returns, so code can reach the fields through this interface. Most
 * values are primitives or Strings. The one collection, flavorIds, holds RealmLong wrapper
 * objects, whose single val column is mapped by RealmLongRealmProxy.
 */
package io.realm;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

/**
 * The long, int and boolean accessors use primitives, so those fields can't hold null, unlike the
 * boxed Long inside RealmLong.
 */
public interface RewardRealmProxyInterface {
    public long realmGet$id();
    public long realmGet$loyaltyProgramId();
    public String realmGet$typeString();
    public String realmGet$categoryIdentifier();
    public String realmGet$name();
    public String realmGet$imageUrl();
    public String realmGet$backgroundUrl();
    public String realmGet$description();
    public boolean realmGet$isAccessibleWithFidz();
    public boolean realmGet$isLocked();
    /**
     * Each element is a RealmLong row; its val can be null, so an id read from this list must be
     * checked for null before unboxing.
     */
    public RealmList<RealmLong> realmGet$flavorIds();
    public int realmGet$fidzValue();
    public boolean realmGet$isVisible();
    /**
     * endDate and startDate are Strings here rather than Date, so any date parsing happens outside
     * these accessors.
     */
    public String realmGet$endDate();
    public String realmGet$barcodes();
    public boolean realmGet$isEligibilityCheckingEnabled();
    public int realmGet$missingPoints();
    public String realmGet$progressionLimitInWords();
    public int realmGet$progressionNextValue();
    public String realmGet$label();
    public int realmGet$value();
    public boolean realmGet$isHighlighted();
    public String realmGet$titleIntroduction();
    public String realmGet$disclaimer();
    public String realmGet$specialOfferTitle();
    public String realmGet$specialOfferDescription();
    public String realmGet$visibility();
    public boolean realmGet$isFeatured();
    public String realmGet$startDate();
    public boolean realmGet$belongsToApp();
    public boolean realmGet$isAvailable();
    public boolean realmGet$isTargeted();
    public boolean realmGet$claimableWithoutReceipt();
    public boolean realmGet$claimableWithReceipt();
    public String realmGet$loyaltyProgramName();
    public String realmGet$dominantColor();
    public String realmGet$formattedAmount();
    public boolean realmGet$isExposedAtProgramSubscription();
    public String realmGet$backgroundDominantColor();
    public boolean realmGet$isShowableAsADiscount();
    /**
     * Setters follow the same order and types as the getters above.
     */
    public void realmSet$id(long value);
    public void realmSet$loyaltyProgramId(long value);
    public void realmSet$typeString(String value);
    public void realmSet$categoryIdentifier(String value);
    public void realmSet$name(String value);
    public void realmSet$imageUrl(String value);
    public void realmSet$backgroundUrl(String value);
    public void realmSet$description(String value);
    public void realmSet$isAccessibleWithFidz(boolean value);
    public void realmSet$isLocked(boolean value);
    /**
     * Takes a whole list of RealmLong objects rather than plain numbers, since each id is wrapped
     * in its own RealmLong object.
     */
    public void realmSet$flavorIds(RealmList<RealmLong> value);
    public void realmSet$fidzValue(int value);
    public void realmSet$isVisible(boolean value);
    public void realmSet$endDate(String value);
    public void realmSet$barcodes(String value);
    public void realmSet$isEligibilityCheckingEnabled(boolean value);
    public void realmSet$missingPoints(int value);
    public void realmSet$progressionLimitInWords(String value);
    public void realmSet$progressionNextValue(int value);
    public void realmSet$label(String value);
    public void realmSet$value(int value);
    public void realmSet$isHighlighted(boolean value);
    public void realmSet$titleIntroduction(String value);
    public void realmSet$disclaimer(String value);
    public void realmSet$specialOfferTitle(String value);
    public void realmSet$specialOfferDescription(String value);
    public void realmSet$visibility(String value);
    public void realmSet$isFeatured(boolean value);
    public void realmSet$startDate(String value);
    public void realmSet$belongsToApp(boolean value);
    public void realmSet$isAvailable(boolean value);
    public void realmSet$isTargeted(boolean value);
    public void realmSet$claimableWithoutReceipt(boolean value);
    public void realmSet$claimableWithReceipt(boolean value);
    public void realmSet$loyaltyProgramName(String value);
    public void realmSet$dominantColor(String value);
    public void realmSet$formattedAmount(String value);
    public void realmSet$isExposedAtProgramSubscription(boolean value);
    public void realmSet$backgroundDominantColor(String value);
    public void realmSet$isShowableAsADiscount(boolean value);
}
