/*
 * Declares the accessor contract for a persisted loyalty-program record: every field has a
 * realmGet$ reader and a matching realmSet$ writer, the naming Realm uses to route field access
 * through a managed object. Scalar fields (text, flags, counts, ids) sit beside to-many lists of
 * brands, precisions, flavors, rewards and competing-program ids. Links to single related records
 * are held as bare long ids, not object references.
 */
package io.realm;

import com.lanvoria.fidmarques.models.Brand;
import com.lanvoria.fidmarques.models.Flavor;
import com.lanvoria.fidmarques.models.LoyaltyProgramPrecision;
import com.lanvoria.fidmarques.models.ProgramReward;
import com.lanvoria.fidmarques.models.primitives.RealmLong;

public interface ProgramRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$slugs();
    public void realmSet$slugs(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * Points are kept as a String, so any arithmetic on them needs the caller to parse the text
     * first.
     */
    public String realmGet$points();
    public void realmSet$points(String value);
    /**
     * Unlike the other numeric fields, releaseDate is a boxed Long, so it can read back as null
     * and callers must check before unboxing.
     */
    public Long realmGet$releaseDate();
    public void realmSet$releaseDate(Long value);
    public String realmGet$squareImageUrl();
    public void realmSet$squareImageUrl(String value);
    public boolean realmGet$isMasterProgram();
    public void realmSet$isMasterProgram(boolean value);
    public boolean realmGet$isProdimarques();
    public void realmSet$isProdimarques(boolean value);
    /**
     * This flavor id, parentId and defaultRewardId are plain long numbers, not object links, so
     * finding the related record needs a separate lookup by id.
     */
    public long realmGet$defaultLoyaltyProgramFlavorId();
    public void realmSet$defaultLoyaltyProgramFlavorId(long value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public int realmGet$welcomingPoints();
    public void realmSet$welcomingPoints(int value);
    public String realmGet$schemeIdentifier();
    public void realmSet$schemeIdentifier(String value);
    /**
     * To-many relations use RealmList, so brands, precisions, flavors and rewards are held as
     * ordered lists of linked model objects.
     */
    public RealmList<Brand> realmGet$brands();
    public void realmSet$brands(RealmList<Brand> value);
    public RealmList<LoyaltyProgramPrecision> realmGet$loyaltyProgramPrecisions();
    public void realmSet$loyaltyProgramPrecisions(RealmList<LoyaltyProgramPrecision> value);
    /**
     * The competing program ids are wrapped in RealmLong objects rather than plain Long values, so
     * each element is a small model object holding one number.
     */
    public RealmList<RealmLong> realmGet$competitiveProgramsIds();
    public void realmSet$competitiveProgramsIds(RealmList<RealmLong> value);
    public boolean realmGet$fromMarketingCampaign();
    public void realmSet$fromMarketingCampaign(boolean value);
    public boolean realmGet$isUserOptedIn();
    public void realmSet$isUserOptedIn(boolean value);
    public boolean realmGet$heldByReferrer();
    public void realmSet$heldByReferrer(boolean value);
    public long realmGet$defaultRewardId();
    public void realmSet$defaultRewardId(long value);
    public RealmList<Flavor> realmGet$flavors();
    public void realmSet$flavors(RealmList<Flavor> value);
    public String realmGet$dominantColor();
    public void realmSet$dominantColor(String value);
    /**
     * The image height is an int beside its URL, stored separately so it can be read without
     * loading the image.
     */
    public int realmGet$eligibleBrandsImageHeight();
    public void realmSet$eligibleBrandsImageHeight(int value);
    public String realmGet$eligibleBrandsImageUrl();
    public void realmSet$eligibleBrandsImageUrl(String value);
    public String realmGet$disclaimerMessage();
    public void realmSet$disclaimerMessage(String value);
    public String realmGet$leftAlignedSmallLogoUrl();
    public void realmSet$leftAlignedSmallLogoUrl(String value);
    public String realmGet$brandDescription();
    public void realmSet$brandDescription(String value);
    public String realmGet$backgroundImageUrl();
    public void realmSet$backgroundImageUrl(String value);
    public String realmGet$rectoSmallImageUrl();
    public void realmSet$rectoSmallImageUrl(String value);
    public String realmGet$rectoLargeImageUrl();
    public void realmSet$rectoLargeImageUrl(String value);
    /**
     * Each ProgramReward in this list carries its own loyaltyProgramId, so the link back to the
     * program is a number on the reward side.
     */
    public RealmList<ProgramReward> realmGet$rewards();
    public void realmSet$rewards(RealmList<ProgramReward> value);
    public String realmGet$brandHtmlDescription();
    public void realmSet$brandHtmlDescription(String value);
    public String realmGet$brandHtmlBaseUrl();
    public void realmSet$brandHtmlBaseUrl(String value);
    public String realmGet$tagLine();
    public void realmSet$tagLine(String value);
}
