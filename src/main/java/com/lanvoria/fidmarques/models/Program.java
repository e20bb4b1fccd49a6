/*
 * Models a loyalty program stored in Realm, whose JSON-named fields map through Gson annotations,
 * plus @Ignore'd state that lives only on the Java instance. Flavor lookups start from
 * getDefaultFlavor, which picks the flavor matching defaultLoyaltyProgramFlavorId or else the
 * first one. Reward and composition queries scan the nested RealmLists, which the constructor
 * starts empty. Identity rests on the id alone, which matters for the locking-program HashSet.
 * cascadeDelete removes the owned child objects and must run inside a Realm write transaction.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.utils.StringUtils;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import io.realm.ProgramRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * equals and hashCode use only the primary key id, so two separately loaded instances with the
 * same id are treated as one element in a HashSet such as lockingCompetitivePrograms.
 */
public class Program extends RealmObject implements ICascadeDelete, SerializableWithRootName, ProgramRealmProxyInterface {
   @PrimaryKey
   public long id;

   public String name;
   public String points;
   public Long releaseDate;
   @SerializedName("image_url")
   public String imageUrl;
   public String leftAlignedSmallLogoUrl;
   public String getLeftAlignedSmallLogoUrl() {
      return leftAlignedSmallLogoUrl;
   }
   @Ignore
   private boolean isSelected;

   public boolean isSelected() {
      return isSelected;
   }

   public void setSelected(boolean selected) {
      isSelected = selected;
   }

   public String squareImageUrl;
   @SerializedName("disclaimer_message")
   public String disclaimerMessage;
   public boolean isProdimarques;
   public boolean fromMarketingCampaign;
   public long parentId;
   public String rectoLargeImageUrl;
   public String rectoSmallImageUrl;
   public String eligibleBrandsImageUrl;
   public int eligibleBrandsImageHeight;

   @SerializedName("brand_description")
   public String brandDescription;

   @SerializedName("tag_line")
   public String tagLine;

   @SerializedName("background_image_url")
   public String backgroundImageUrl;

   public String dominantColor;
   public String slugs;
   public int welcomingPoints;
   public long defaultRewardId;
   public boolean heldByReferrer;
   public String schemeIdentifier;
   public boolean isMasterProgram;

    /**
     * Ids of the programs competing with this one.
     *
     * Program Ids are wrapped here in a RealmLong object, since Realm doesn't support integer primitive arrays.
     */
   @SerializedName("competitive_programs_ids")
   public RealmList<RealmLong> competitiveProgramsIds;

   /**
    * The two obstrusive-precision scans iterate this list without a null check. They rely on the
    * constructor, or a realmSet$ call with a non-null list, having supplied it.
    */
   public RealmList<LoyaltyProgramPrecision> loyaltyProgramPrecisions;

   /**
    * getDefaultFlavor checks this list for null, but getFlavorWithComposition and
    * getFlavorWithCompositionId iterate it directly.
    */
   public RealmList<Flavor> flavors;

    /**
     * getDefaultFlavor compares this value with each Flavor.id. If no flavor has this id,
     * including when the field is still 0, the first flavor is used.
     */
    public long defaultLoyaltyProgramFlavorId;

   /**
    * getRewardsFilteredForLoyaltyPreferences filters this list and never changes it.
    */
   @SerializedName("loyalty_rewards")
   public RealmList<ProgramReward> rewards;

   public boolean isUserOptedIn;
   public RealmList<Brand> brands;
   protected String brandHtmlDescription;
   protected String brandHtmlBaseUrl;

    /**
     * The loop never stops early, so when several flavors share the default id the last one wins.
     * With flavor ids [4, 7, 7] and a default of 7 the third flavor is returned, and with a
     * default of 9 the flavor with id 4 is returned. The result is null only when the list is null
     * or empty.
     */
    public Flavor getDefaultFlavor() {
        if (flavors == null) return null;

        Flavor defaultFlavor = null;
        for (Flavor f : flavors) {
            if (f.id == defaultLoyaltyProgramFlavorId) {
                defaultFlavor = f;
            }
        }

        if (defaultFlavor == null && flavors.size() > 0) {
            defaultFlavor = flavors.get(0);
        }
        return defaultFlavor;
    }

    @Ignore
   private boolean competitiveDefault;

    public boolean isCompetitiveDefault() {
        return competitiveDefault;
    }

    public void setCompetitiveDefault(boolean competitiveDefault) {
        this.competitiveDefault = competitiveDefault;
    }

    /**
    * Programs that are competitive with this program that are currently selected.
    */
   @Ignore
   private Set<Program> lockingCompetitivePrograms;

    /**
     * Returns null until the first add or after setLockingCompetitivePrograms(null).
     * isLockedByCompetitiveProgram handles the null case for callers that only need a yes or no.
     */
    public Set<Program> getLockingCompetitivePrograms() {
        return lockingCompetitivePrograms;
    }

    /**
     * The set is created on the first add. Because membership goes through Program.equals, adding
     * a second instance with an id already present leaves the set unchanged.
     */
    public void addLockingCompetitiveProgram(Program lockingProgram) {
        if (lockingCompetitivePrograms == null) {
            lockingCompetitivePrograms = new HashSet<>();
        }
        this.lockingCompetitivePrograms.add(lockingProgram);
    }

    /**
     * Removal matches by id through equals. If the set was never created, nothing happens.
     */
    public void removeLockingCompetitiveProgram(Program lockingProgram) {
        if (lockingCompetitivePrograms != null) {
            lockingCompetitivePrograms.remove(lockingProgram);
        }
    }

    /**
     * The given set object itself is stored, so later add and remove calls change the caller's set
     * as well.
     */
    public void setLockingCompetitivePrograms(Set<Program> lockingCompetitivePrograms) {
        this.lockingCompetitivePrograms = lockingCompetitivePrograms;
    }

    /**
     * A null set and an emptied set both read as not locked.
     */
    public boolean isLockedByCompetitiveProgram() {
        return lockingCompetitivePrograms != null && lockingCompetitivePrograms.size() > 0;
    }

   /**
    * Returns the live RealmList of id wrappers. It is empty rather than null unless a setter
    * replaced it.
    */
   public RealmList<RealmLong> getCompetitiveProgramsIds() {
      return competitiveProgramsIds;
   }

   public String getImageUrl() {
      return imageUrl;
   }

   public long getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getSquareImageUrl() {
      return squareImageUrl;
   }

   public boolean isProdimarques() {
      return isProdimarques;
   }

   public long getParentId() {
      return parentId;
   }

   public int getEligibleBrandsImageHeight() {
      return eligibleBrandsImageHeight;
   }

   public String getEligibleBrandsImageUrl() {
      return eligibleBrandsImageUrl;
   }

   public String getRectoLargeImageUrl() {
      return rectoLargeImageUrl;
   }

   public String getRectoSmallImageUrl() {
      return rectoSmallImageUrl;
   }

   public int getWelcomingPoints() {
      return welcomingPoints;
   }

   public boolean isUserOptedIn() {
      return isUserOptedIn;
   }

   public String getPoints() {
      return points;
   }

   public Long getReleaseDate() {
      return releaseDate;
   }

   public boolean isFromMarketingCampaign() {
      return fromMarketingCampaign;
   }

    public String getDominantColor() {
        return dominantColor;
    }

    public String getSlugs() {
        return slugs;
    }

    public boolean isHeldByReferrer() {
        return heldByReferrer;
    }

    public long getDefaultRewardId() {
        return defaultRewardId;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public String getDisclaimerMessage() {
        return disclaimerMessage;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getTagLine() {
        return tagLine;
    }

    public RealmList<LoyaltyProgramPrecision> getLoyaltyProgramPrecisions() {
        return loyaltyProgramPrecisions;
    }

    /**
     * Returns true at the first precision with isObstrusiveOnSelection set. An empty list gives
     * false.
     */
    public boolean hasPrecisionObstrusiveOnSelection() {
        for (LoyaltyProgramPrecision loyaltyPrecision : loyaltyProgramPrecisions) {
            if (loyaltyPrecision.isObstrusiveOnSelection) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans in list order and returns the first precision with the flag set, or null if there is
     * none. A true result from hasPrecisionObstrusiveOnSelection means this call returns non-null.
     */
    public LoyaltyProgramPrecision getFirstPrecisionObstrusiveOnSelection() {
        for (LoyaltyProgramPrecision loyaltyPrecision : loyaltyProgramPrecisions) {
            if (loyaltyPrecision.isObstrusiveOnSelection) {
                return loyaltyPrecision;
            }
        }
        return null;
    }

    public boolean isMasterProgram() {
        return isMasterProgram;
    }

    public RealmList<Flavor> getFlavors() {
        return flavors;
    }

    public long getDefaultLoyaltyProgramFlavorId() {
        return defaultLoyaltyProgramFlavorId;
    }

    /**
     * Only the compositions of the default flavor are touched, and every composition with the
     * target's composition id is updated, not just the first. The selected flag is written, while
     * isInitialyAvailable, which getFlavorWithComposition reads, is left as is. With no flavors,
     * getDefaultFlavor returns null, so at least one flavor is needed.
     */
    public void updateCompositionAvailability(FlavorComposition targetFlavorComposition, boolean isAvailable) {
        for (FlavorComposition composition:getDefaultFlavor().flavorCompositions) {
            if (composition.getCompositionId() == targetFlavorComposition.getCompositionId()) {
                composition.setSelected(isAvailable);
            }
        }
    }

    /**
     * Returns the first flavor, in list order, that holds a composition with the same id whose
     * isInitialyAvailable equals the isSelected argument. For example, asking for composition 12
     * with isSelected true skips any flavor where composition 12 was initially unavailable. With
     * no match it falls back to getDefaultFlavor, so the result is null only when there are no
     * flavors.
     */
    public Flavor getFlavorWithComposition(FlavorComposition composition, boolean isSelected) {
        for (Flavor f : flavors) {
            for (FlavorComposition c : f.flavorCompositions) {
                if (c.getCompositionId() == composition.getCompositionId() && c.isInitialyAvailable == isSelected) {
                    return f;
                }
            }
        }

       // Fall back on the default flavor
        return getDefaultFlavor();
    }

    /**
     * Returns a composition, not a flavor: the first composition across all flavors, in list
     * order, whose id matches, or null if no flavor holds that id.
     */
    public FlavorComposition getFlavorWithCompositionId(long compositionId) {
        for (Flavor f : flavors) {
            for (FlavorComposition c : f.getFlavorCompositions()) {
                if (c.getCompositionId() == compositionId) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Filters in two stages. First, only rewards with exposeAtProgramSubscription set are kept.
     * Then, if preferences are given, a reward stays when it has no flavor ids, when the
     * preference list is empty, or when any preference's flavorId is among its flavorIds. For
     * example, a reward with flavorIds [3, 5] survives preferences with flavorId 5 but not with
     * flavorId 8. A null preference list returns the first-stage result as is.
     */
    public List<ProgramReward> getRewardsFilteredForLoyaltyPreferences(List<LoyaltyPreference> loyaltyPreferences) {
        List<ProgramReward> removablePlf = CollectionUtils.filter(rewards, new CollectionUtils.Predicate<ProgramReward>() {
            @Override
            public boolean apply(ProgramReward programReward) {
                return programReward.exposeAtProgramSubscription;
            }
        });

        if (loyaltyPreferences == null) return removablePlf;

        removablePlf = CollectionUtils.filter(removablePlf, new CollectionUtils.Predicate<ProgramReward>() {
            @Override
            public boolean apply(ProgramReward programLoyaltyFlavorReward) {
                // If either list is empty there is nothing to match against, so the reward is kept
                // rather than dropped.
                if (loyaltyPreferences.size() > 0 && programLoyaltyFlavorReward.flavorIds.size() > 0) {
                    for (LoyaltyPreference pref : loyaltyPreferences) {
                        // flavorIds holds RealmLong wrappers rather than raw longs, so contains
                        // decides the match through RealmLong.equals on the wrapped value.
                        if (programLoyaltyFlavorReward.flavorIds.contains(RealmLong.valueOf(pref.flavorId))) {
                            return true;
                        }
                    }
                    return false;
                }
                // No preferences set or reward without flavors = keep the reward
                return true;
            }
        });

        return removablePlf;
    }

    public String getBrandHtmlDescription() {
        return brandHtmlDescription;
    }

    public String getBrandHtmlBaseUrl() {
        return brandHtmlBaseUrl;
    }

    /**
     * Every RealmList starts empty rather than null, so cascadeDelete, the precision scans and the
     * flavor lookups can iterate a freshly built instance. The realmSet$ setters can still replace
     * these lists with other lists or with null.
     */
    public Program() {
        flavors = new RealmList<>();
        rewards = new RealmList<>();
        brands = new RealmList<>();
        competitiveProgramsIds = new RealmList<>();

        loyaltyProgramPrecisions = new RealmList<>();
    }

    public RealmList<ProgramReward> getRewards() {
        return rewards;
    }

    /**
     * The runtime classes are compared exactly, so an object of a subclass never equals a plain
     * Program, even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Program program = (Program) o;

        return id == program.id;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. Id 5 hashes to 5, and
     * id 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public String getBrandName() {
        return name;
    }

    /**
     * Builds a variant URL from imageUrl by having StringUtils insert the suffix before the file
     * extension. No separate field is stored, so the result follows any change to imageUrl.
     */
    public String getCircledImageUrl() {
        return StringUtils.insertSuffixeBeforeExtension(imageUrl, "circled");
    }

    /**
     * Returns the fixed name this type reports through SerializableWithRootName.
     */
    @Override
    public String rootName() {
        return "loyalty_program";
    }

    /**
     * Each flavor runs its own cascadeDelete before flavors.deleteAllFromRealm. After that call
     * the list has nothing left to iterate, so the nested flavor objects could no longer be
     * reached. Brands, rewards, precisions and the id wrappers are deleted directly. The Program
     * object itself stays in the Realm. deleteAllFromRealm requires an open write transaction.
     */
    @Override
    public void cascadeDelete(Realm realm) {
        brands.deleteAllFromRealm();
        rewards.deleteAllFromRealm();

        loyaltyProgramPrecisions.deleteAllFromRealm();
        for (Flavor f : flavors) {
            f.cascadeDelete(realm);
        }
        flavors.deleteAllFromRealm();

        competitiveProgramsIds.deleteAllFromRealm();
    }

    /**
     * The realmGet$ and realmSet$ methods from here down implement ProgramRealmProxyInterface by
     * reading and writing the public fields directly on this instance.
     */
    @Override
    public String realmGet$backgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    @Override
    public String realmGet$brandDescription() {
        return this.brandDescription;
    }

    @Override
    public String realmGet$brandHtmlBaseUrl() {
        return this.brandHtmlBaseUrl;
    }

    @Override
    public String realmGet$brandHtmlDescription() {
        return this.brandHtmlDescription;
    }

    @Override
    public RealmList<Brand> realmGet$brands() {
        return this.brands;
    }

    @Override
    public RealmList<RealmLong> realmGet$competitiveProgramsIds() {
        return this.competitiveProgramsIds;
    }

    @Override
    public long realmGet$defaultLoyaltyProgramFlavorId() {
        return this.defaultLoyaltyProgramFlavorId;
    }

    @Override
    public long realmGet$defaultRewardId() {
        return this.defaultRewardId;
    }

    @Override
    public String realmGet$disclaimerMessage() {
        return this.disclaimerMessage;
    }

    @Override
    public String realmGet$dominantColor() {
        return this.dominantColor;
    }

    @Override
    public int realmGet$eligibleBrandsImageHeight() {
        return this.eligibleBrandsImageHeight;
    }

    @Override
    public String realmGet$eligibleBrandsImageUrl() {
        return this.eligibleBrandsImageUrl;
    }

    @Override
    public RealmList<Flavor> realmGet$flavors() {
        return this.flavors;
    }

    @Override
    public boolean realmGet$fromMarketingCampaign() {
        return this.fromMarketingCampaign;
    }

    @Override
    public boolean realmGet$heldByReferrer() {
        return this.heldByReferrer;
    }

    /**
     * Returns the primary key, the only input to equals and hashCode.
     */
    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public boolean realmGet$isMasterProgram() {
        return this.isMasterProgram;
    }

    @Override
    public boolean realmGet$isProdimarques() {
        return this.isProdimarques;
    }

    @Override
    public boolean realmGet$isUserOptedIn() {
        return this.isUserOptedIn;
    }

    @Override
    public String realmGet$leftAlignedSmallLogoUrl() {
        return this.leftAlignedSmallLogoUrl;
    }

    @Override
    public RealmList<LoyaltyProgramPrecision> realmGet$loyaltyProgramPrecisions() {
        return this.loyaltyProgramPrecisions;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public long realmGet$parentId() {
        return this.parentId;
    }

    @Override
    public String realmGet$points() {
        return this.points;
    }

    @Override
    public String realmGet$rectoLargeImageUrl() {
        return this.rectoLargeImageUrl;
    }

    @Override
    public String realmGet$rectoSmallImageUrl() {
        return this.rectoSmallImageUrl;
    }

    /**
     * Boxed Long, so an absent release date comes back as null rather than 0.
     */
    @Override
    public Long realmGet$releaseDate() {
        return this.releaseDate;
    }

    @Override
    public RealmList<ProgramReward> realmGet$rewards() {
        return this.rewards;
    }

    @Override
    public String realmGet$schemeIdentifier() {
        return this.schemeIdentifier;
    }

    @Override
    public String realmGet$slugs() {
        return this.slugs;
    }

    @Override
    public String realmGet$squareImageUrl() {
        return this.squareImageUrl;
    }

    @Override
    public String realmGet$tagLine() {
        return this.tagLine;
    }

    @Override
    public int realmGet$welcomingPoints() {
        return this.welcomingPoints;
    }

    /**
     * Each setter assigns its argument unchanged, with no null or range check.
     */
    @Override
    public void realmSet$backgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    @Override
    public void realmSet$brandDescription(String brandDescription) {
        this.brandDescription = brandDescription;
    }

    @Override
    public void realmSet$brandHtmlBaseUrl(String brandHtmlBaseUrl) {
        this.brandHtmlBaseUrl = brandHtmlBaseUrl;
    }

    @Override
    public void realmSet$brandHtmlDescription(String brandHtmlDescription) {
        this.brandHtmlDescription = brandHtmlDescription;
    }

    @Override
    public void realmSet$brands(RealmList<Brand> brands) {
        this.brands = brands;
    }

    @Override
    public void realmSet$competitiveProgramsIds(RealmList<RealmLong> competitiveProgramsIds) {
        this.competitiveProgramsIds = competitiveProgramsIds;
    }

    @Override
    public void realmSet$defaultLoyaltyProgramFlavorId(long defaultLoyaltyProgramFlavorId) {
        this.defaultLoyaltyProgramFlavorId = defaultLoyaltyProgramFlavorId;
    }

    @Override
    public void realmSet$defaultRewardId(long defaultRewardId) {
        this.defaultRewardId = defaultRewardId;
    }

    @Override
    public void realmSet$disclaimerMessage(String disclaimerMessage) {
        this.disclaimerMessage = disclaimerMessage;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public void realmSet$eligibleBrandsImageHeight(int eligibleBrandsImageHeight) {
        this.eligibleBrandsImageHeight = eligibleBrandsImageHeight;
    }

    @Override
    public void realmSet$eligibleBrandsImageUrl(String eligibleBrandsImageUrl) {
        this.eligibleBrandsImageUrl = eligibleBrandsImageUrl;
    }

    @Override
    public void realmSet$flavors(RealmList<Flavor> flavors) {
        this.flavors = flavors;
    }

    @Override
    public void realmSet$fromMarketingCampaign(boolean fromMarketingCampaign) {
        this.fromMarketingCampaign = fromMarketingCampaign;
    }

    @Override
    public void realmSet$heldByReferrer(boolean heldByReferrer) {
        this.heldByReferrer = heldByReferrer;
    }

    /**
     * Changing the id changes equals and hashCode, so an instance already held in a HashSet such
     * as lockingCompetitivePrograms is then stored under the wrong hash and cannot be found or
     * removed.
     */
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isMasterProgram(boolean isMasterProgram) {
        this.isMasterProgram = isMasterProgram;
    }

    @Override
    public void realmSet$isProdimarques(boolean isProdimarques) {
        this.isProdimarques = isProdimarques;
    }

    @Override
    public void realmSet$isUserOptedIn(boolean isUserOptedIn) {
        this.isUserOptedIn = isUserOptedIn;
    }

    @Override
    public void realmSet$leftAlignedSmallLogoUrl(String leftAlignedSmallLogoUrl) {
        this.leftAlignedSmallLogoUrl = leftAlignedSmallLogoUrl;
    }

    @Override
    public void realmSet$loyaltyProgramPrecisions(RealmList<LoyaltyProgramPrecision> loyaltyProgramPrecisions) {
        this.loyaltyProgramPrecisions = loyaltyProgramPrecisions;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$parentId(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public void realmSet$points(String points) {
        this.points = points;
    }

    @Override
    public void realmSet$rectoLargeImageUrl(String rectoLargeImageUrl) {
        this.rectoLargeImageUrl = rectoLargeImageUrl;
    }

    @Override
    public void realmSet$rectoSmallImageUrl(String rectoSmallImageUrl) {
        this.rectoSmallImageUrl = rectoSmallImageUrl;
    }

    /**
     * Accepts null, which getReleaseDate then passes through to callers.
     */
    @Override
    public void realmSet$releaseDate(Long releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Override
    public void realmSet$rewards(RealmList<ProgramReward> rewards) {
        this.rewards = rewards;
    }

    @Override
    public void realmSet$schemeIdentifier(String schemeIdentifier) {
        this.schemeIdentifier = schemeIdentifier;
    }

    @Override
    public void realmSet$slugs(String slugs) {
        this.slugs = slugs;
    }

    @Override
    public void realmSet$squareImageUrl(String squareImageUrl) {
        this.squareImageUrl = squareImageUrl;
    }

    @Override
    public void realmSet$tagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    @Override
    public void realmSet$welcomingPoints(int welcomingPoints) {
        this.welcomingPoints = welcomingPoints;
    }
}
