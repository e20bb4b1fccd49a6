/*
 * Holds one loyalty reward as a Realm-persisted object that Gson fills from JSON, plus a few
 * in-memory fields for screen state. Every persisted field is read and written through a
 * realmGet$/realmSet$ pair, and the public getters and setters call those pairs rather than the
 * fields. The string fields typeString and visibility are turned into the RewardType and
 * RewardVisibility enums on demand, and those drive the confirmation and payback texts. Batch
 * values need a Card attached with setCard first, because getBatchFactor divides that card's
 * available points by the reward value. postProcess runs after parsing and fills in a default
 * dominant colour.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.models.primitives.RealmLong;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.network.rest.PostProcessable;
import com.lanvoria.fidmarques.view.AvailableRewardView;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RewardRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two rewards are equal when they have the same id, and hashCode follows the same rule, so rewards
 * in sets and maps are keyed by id alone. Implementing RewardRealmProxyInterface means every
 * persisted field has a realmGet$/realmSet$ pair, and the convenience accessors below go through
 * those pairs.
 */
public class Reward extends RealmObject implements SerializableWithRootName, PostProcessable, RewardRealmProxyInterface {

    /**
     * getRewardType picks one of these by exact match on typeString, and UNKNOWN covers any string
     * it doesn't list.
     */
    public enum RewardType {
        COUPON, GOODY, CASHBACK, FIDZ, UNKNOWN
    }

    /**
     * getVisbility only ever returns CATALOG or SPECIAL_OFFER, so GROUPED_OFFER is never produced
     * from the visibility string by this class.
     */
    public enum RewardVisibility {
        CATALOG, GROUPED_OFFER, SPECIAL_OFFER
    }

    /**
     * Has a getter but no plain setter; only realmSet$categoryIdentifier writes it.
     */
    public String                        categoryIdentifier;
    /**
     * Realm primary key, and also the only field that equals and hashCode compare.
     */
    @PrimaryKey
    public       long                    id;
    public       String                  name;
    public       String                  description;
    public       String                  imageUrl;
    public       String                  backgroundUrl;
    public       long                    loyaltyProgramId;
    /**
     * Filled from the JSON key "type"; getRewardType reads values such as "CouponLoyaltyReward"
     * from it, and both constructors default it to that coupon value.
     */
    @SerializedName("type")
    public       String                  typeString;
    public       boolean                 claimableWithReceipt;
    public       boolean                 claimableWithoutReceipt;
    /**
     * A point amount: getBatchFactor divides the card's available points by it, and the
     * ProgramReward constructor subtracts its argument from it to get missingPoints.
     */
    public       int                     value;
    public       String                  loyaltyProgramName;
    public       String                  label;
    public       String                  progressionLimitInWords;
    public       int                     progressionNextValue;
    public       boolean                 isAvailable;
    /**
     * usePoints adds to this and then sets isAvailable to whether the result is zero or less; a
     * plain setMissingPoints call does not touch isAvailable.
     */
    public       int                     missingPoints;
    public       String                  formattedAmount;
    /**
     * Holds several codes in one comma-separated string under the JSON key "bar_codes";
     * getBarcodes splits it into a list.
     */
    @SerializedName ("bar_codes")
    public       String                  barcodes;
    public       boolean                 isShowableAsADiscount;
    public       boolean                 isFeatured;
    @SerializedName ("expose_at_program_subscription")
    public       boolean                 isExposedAtProgramSubscription;
    /**
     * The ProgramReward constructor stores the same list reference it receives, and no copy is
     * made here.
     */
    public       RealmList<RealmLong>    flavorIds;
    public       String                  dominantColor;
    public       boolean                 belongsToApp;
    public       boolean                 isTargeted;
    public       boolean                 isLocked;
    public       boolean                 isAccessibleWithFidz;
    /**
     * Must not be null when isSpecialOffer or getVisbility is called, because both dereference it
     * directly.
     */
    public       String                  visibility;
    public       String                  backgroundDominantColor;
    @Ignore
    protected    boolean                 alreadyAsked;
    @Ignore
    protected    boolean                 checked;
    /**
     * Not persisted and null until setCard is called; getBatchFactor and the two batch-value
     * methods dereference it.
     */
    @Ignore
    protected    Card                    card;
    public       boolean                 isEligibilityCheckingEnabled;

    /**
     * Both constructors set this to MIDDLE, so it is never null unless setRewardPosition passes
     * null.
     */
    @Ignore
    protected AvailableRewardView.RewardPosition rewardPosition;

    /**
     * These private fields are persisted like the public ones and are reached only through their
     * accessor pairs.
     */
    private String  titleIntroduction;
    private boolean isHighlighted;
    private String  specialOfferDescription;
    private String  specialOfferTitle;
    private String  startDate;
    private String  endDate;
    private boolean isVisible;
    private String  disclaimer;
    public  int     fidzValue;

    /**
     * Gson builds objects through a no-argument constructor when one exists, so these defaults
     * stay in place for any key the JSON leaves out: coupon type, eligibility checking enabled,
     * middle position.
     */
    public Reward() {
        realmSet$typeString("CouponLoyaltyReward");
        realmSet$isEligibilityCheckingEnabled(true);
        rewardPosition = AvailableRewardView.RewardPosition.MIDDLE;
    }

    /***
     * Builds a catalog coupon reward from a program reward; the missing points are the reward value minus the given points.
     * @param programReward
     */
    public Reward(ProgramReward programReward, int missingPoints) {
        // The first three steps repeat the defaults of the no-argument constructor, because this
        // constructor does not chain to it.
        realmSet$typeString("CouponLoyaltyReward");
        realmSet$isEligibilityCheckingEnabled(true);
        rewardPosition = AvailableRewardView.RewardPosition.MIDDLE;
        realmSet$id(programReward.realmGet$id());
        realmSet$value(programReward.realmGet$value());
        realmSet$name(programReward.realmGet$name());
        realmSet$description(programReward.realmGet$description());
        realmSet$imageUrl(programReward.realmGet$imageUrl());
        realmSet$loyaltyProgramId(programReward.realmGet$loyaltyProgramId());
        realmSet$backgroundUrl(programReward.realmGet$backgroundUrl());
        realmSet$dominantColor(programReward.realmGet$dominantColor());
        realmSet$backgroundDominantColor(programReward.realmGet$backgroundDominantColor());
        realmSet$formattedAmount(programReward.realmGet$formattedAmount());
        // Shares the ProgramReward's list object rather than copying it, so a change made through
        // either object shows in both.
        realmSet$flavorIds(programReward.realmGet$flavorIds());
        // Subtracts the argument from the reward value: with a value of 500 and an argument of
        // 200, missingPoints becomes 300. isAvailable is not set here and keeps its default of
        // false.
        realmSet$missingPoints(programReward.realmGet$value() - missingPoints);
        realmSet$typeString("CouponLoyaltyReward");
        // Fixing visibility to "CATALOG" makes getVisbility return CATALOG and isSpecialOffer
        // return false for rewards built this way.
        realmSet$visibility("CATALOG");
    }

    /**
     * Returns the first entry of the rewards held by RewardsManager_, cast to Reward. It needs
     * that list to have at least one element whose runtime type is Reward. No new reward is
     * created.
     */
    public static Reward fakeTargetedReward(Context context) {
        return (Reward) RewardsManager_.getInstance_(context).getRewards().get(0);
    }

    /**
     * Runs after parsing and fills in a fixed fallback colour only when dominantColor is null; an
     * empty string is left as it is.
     */
    @Override
    public void postProcess() {
        if (realmGet$dominantColor() == null) {
            realmSet$dominantColor("#FF5A5C");
        }
    }

    /**
     * Compares typeString exactly, case included, against four known names and falls through to
     * UNKNOWN for any other string. A null typeString throws NullPointerException, because a
     * string switch dereferences its value.
     */
    public RewardType getRewardType() {
        switch (realmGet$typeString()) {
            case "GoodyLoyaltyReward":
                return RewardType.GOODY;
            case "CouponLoyaltyReward":
                return RewardType.COUPON;
            case "CashbackLoyaltyReward":
                return RewardType.CASHBACK;
            case "FidzLoyaltyReward":
                return RewardType.FIDZ;
        }
        return RewardType.UNKNOWN;
    }

    /**
     * FIDZ and CASHBACK each get their own message, while GOODY, COUPON and UNKNOWN all get the
     * same shared message, UNKNOWN through the return after the switch.
     */
    public CharSequence getClaimConfirmationText() {
        switch (getRewardType()) {
            case GOODY:
                return "Votre demande a bien \u00e9t\u00e9 envoy\u00e9e";
            case COUPON:
                return "Votre demande a bien \u00e9t\u00e9 envoy\u00e9e";
            case FIDZ:
                return "Vos points ont bien \u00e9t\u00e9 convertis en Fidz\u00a0!";
            case CASHBACK:
                return "Votre cagnotte a \u00e9t\u00e9 cr\u00e9dit\u00e9e\u00a0!";
        }
        return "Votre demande a bien \u00e9t\u00e9 envoy\u00e9e";
    }

    /**
     * Goody rewards show their label, and every other type, UNKNOWN included, shows
     * formattedAmount.
     */
    public String getPaybackText() {
        if (getRewardType() == RewardType.GOODY) {
            return realmGet$label();
        }
        return realmGet$formattedAmount();
    }


    /**
     * The first three constructor arguments are fixed values, and the rest come from this reward's
     * id, program id, image, name, formatted amount and value.
     */
    public Ean generateEan() {
        return new Ean("", true, true, realmGet$id(), realmGet$loyaltyProgramId(), realmGet$imageUrl(), realmGet$name(),
                realmGet$formattedAmount(), realmGet$value());
    }

    /**
     * Clears only the two selection flags; card and rewardPosition keep their values.
     */
    public void resetState() {
        checked = false;
        alreadyAsked = false;
    }

    /**
     * Adds the argument to missingPoints and then sets availability from the new total. With 300
     * missing, usePoints(-300) gives 0 and makes the reward available, while usePoints(100) gives
     * 400 and makes it unavailable.
     */
    public void usePoints(int points) {
        setMissingPoints(getMissingPoints() + points);
        realmSet$isAvailable(getMissingPoints() <= 0);
    }

    /**
     * The point value multiplied by how many whole times the card's points cover it: a value of
     * 500 with 1250 available points gives a factor of 2 and a batch value of 1000.
     */
    public int getBatchValue() {
        return getValue() * getBatchFactor();
    }

    /**
     * Uses the same factor as getBatchValue but multiplies fidzValue: with a factor of 2 and a
     * fidzValue of 30 it returns 60.
     */
    public int getBatchFidzValue() {
        return getFidzValue() * getBatchFactor();
    }

    /**
     * Integer division drops the remainder, so 1250 / 500 gives 2 and 400 / 500 gives 0. A value
     * of 0 throws ArithmeticException, and a null card throws NullPointerException.
     */
    public int getBatchFactor() {
        return getCard().getAvailablePoints() / getValue();
    }

    /**
     * Exact, case-sensitive match on the visibility string; a null visibility throws
     * NullPointerException.
     */
    public boolean isSpecialOffer() {
        return realmGet$visibility().equals("SPECIAL_OFFER");
    }

    /**
     * Any string other than "SPECIAL_OFFER", "GROUPED_OFFER" included, maps to CATALOG. A null
     * visibility throws NullPointerException from the string switch.
     */
    public RewardVisibility getVisbility() {
        switch (realmGet$visibility()) {
            case "SPECIAL_OFFER":
                return RewardVisibility.SPECIAL_OFFER;
            case "CATALOG":
                return RewardVisibility.CATALOG;
            default:
                return RewardVisibility.CATALOG;
        }
    }

    /**
     * Only objects of exactly the same runtime class can be equal, so an instance of a subclass
     * never equals a plain Reward even when the ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Reward reward = (Reward) o;

        return (realmGet$id() == reward.realmGet$id());

    }

    /**
     * Folds the 64-bit id into an int by XOR-ing its high and low halves, which matches equals
     * because both use only the id; an id of 5 hashes to 5.
     */
    @Override
    public int hashCode() {
        return (int) (realmGet$id() ^ (realmGet$id() >>> 32));
    }

    public long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getBackgroundUrl() {
        return realmGet$backgroundUrl();
    }

    public long getLoyaltyProgramId() {
        return realmGet$loyaltyProgramId();
    }

    public String getTypeString() {
        return realmGet$typeString();
    }

    public boolean isClaimableWithReceipt() {
        return realmGet$claimableWithReceipt();
    }

    public boolean isClaimableWithoutReceipt() {
        return realmGet$claimableWithoutReceipt();
    }

    public int getValue() {
        return realmGet$value();
    }

    public String getLoyaltyProgramName() {
        return realmGet$loyaltyProgramName();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getProgressionLimitInWords() {
        return realmGet$progressionLimitInWords();
    }

    public int getProgressionNextValue() {
        return realmGet$progressionNextValue();
    }

    public boolean isAvailable() {
        return realmGet$isAvailable();
    }

    public int getMissingPoints() {
        return realmGet$missingPoints();
    }

    public void setMissingPoints(int missingPoints) {
        realmSet$missingPoints(missingPoints);
    }

    public String getFormattedAmount() {
        return realmGet$formattedAmount();
    }

    /**
     * Returns a new mutable list on every call. "111,222" gives ["111", "222"], trailing empty
     * entries are dropped by String.split, and a null barcodes string throws NullPointerException.
     */
    public List<String> getBarcodes() {
        return new ArrayList<>(Arrays.asList(realmGet$barcodes().split(",")));
    }

    public boolean isShowableAsADiscount() {
        return realmGet$isShowableAsADiscount();
    }

    public boolean isFeatured() {
        return realmGet$isFeatured();
    }

    public boolean isExposedAtProgramSubscription() {
        return realmGet$isExposedAtProgramSubscription();
    }

    public RealmList<RealmLong> getFlavorIds() {
        return realmGet$flavorIds();
    }

    public String getDominantColor() {
        return realmGet$dominantColor();
    }

    public String getBackgroundDominantColor() {
        return realmGet$backgroundDominantColor();
    }

    public boolean isTargeted() {
        return realmGet$isTargeted();
    }

    public void setTargeted(boolean targeted) {
        realmSet$isTargeted(targeted);
    }

    /**
     * Reads the same field as isBelongsToApp.
     */
    public boolean belongsToApp() {
        return realmGet$belongsToApp();
    }

    public boolean isLocked() {
        return realmGet$isLocked();
    }

    public boolean isAccessibleWithFidz() {
        return realmGet$isAccessibleWithFidz();
    }

    /**
     * checked and alreadyAsked are plain in-memory flags that bypass the realm accessors.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAlreadyAsked() {
        return alreadyAsked;
    }

    /**
     * Returns null until setCard has been called, and the value is lost whenever the object is
     * reloaded from Realm.
     */
    public Card getCard() {
        return card;
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public void setBackgroundUrl(String backgroundUrl) {
        realmSet$backgroundUrl(backgroundUrl);
    }

    public void setLoyaltyProgramId(long loyaltyProgramId) {
        realmSet$loyaltyProgramId(loyaltyProgramId);
    }

    public void setTypeString(String typeString) {
        realmSet$typeString(typeString);
    }

    public void setClaimableWithReceipt(boolean claimableWithReceipt) {
        realmSet$claimableWithReceipt(claimableWithReceipt);
    }

    public void setClaimableWithoutReceipt(boolean claimableWithoutReceipt) {
        realmSet$claimableWithoutReceipt(claimableWithoutReceipt);
    }

    public void setValue(int value) {
        realmSet$value(value);
    }

    public void setLoyaltyProgramName(String loyaltyProgramName) {
        realmSet$loyaltyProgramName(loyaltyProgramName);
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public void setProgressionLimitInWords(String progressionLimitInWords) {
        realmSet$progressionLimitInWords(progressionLimitInWords);
    }

    public void setProgressionNextValue(int progressionNextValue) {
        realmSet$progressionNextValue(progressionNextValue);
    }

    /**
     * Sets availability directly, without looking at missingPoints, so it can disagree with what
     * usePoints would compute.
     */
    public void setAvailable(boolean available) {
        realmSet$isAvailable(available);
    }

    public void setFormattedAmount(String formattedAmount) {
        realmSet$formattedAmount(formattedAmount);
    }

    public void setBarcodes(String barcodes) {
        realmSet$barcodes(barcodes);
    }

    public void setShowableAsADiscount(boolean showableAsADiscount) {
        realmSet$isShowableAsADiscount(showableAsADiscount);
    }

    public void setFeatured(boolean featured) {
        realmSet$isFeatured(featured);
    }

    public void setExposedAtProgramSubscription(boolean exposedAtProgramSubscription) {
        realmSet$isExposedAtProgramSubscription(exposedAtProgramSubscription);
    }

    public void setFlavorIds(RealmList<RealmLong> flavorIds) {
        realmSet$flavorIds(flavorIds);
    }

    public void setDominantColor(String dominantColor) {
        realmSet$dominantColor(dominantColor);
    }

    public void setBackgroundDominantColor(String backgroundDominantColor) {
        realmSet$backgroundDominantColor(backgroundDominantColor);
    }


    public void setBelongsToApp(boolean belongsToApp) {
        realmSet$belongsToApp(belongsToApp);
    }

    public void setLocked(boolean locked) {
        realmSet$isLocked(locked);
    }

    public void setAccessibleWithFidz(boolean accessibleWithFidz) {
        realmSet$isAccessibleWithFidz(accessibleWithFidz);
    }

    public String getVisibility() {
        return realmGet$visibility();
    }

    public void setVisibility(String visibility) {
        realmSet$visibility(visibility);
    }

    public void setAlreadyAsked(boolean alreadyAsked) {
        this.alreadyAsked = alreadyAsked;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public boolean isHighlighted() {
        return realmGet$isHighlighted();
    }

    public void setHighlighted(boolean highlighted) {
        realmSet$isHighlighted(highlighted);
    }

    public String getSpecialOfferDescription() {
        return realmGet$specialOfferDescription();
    }

    public void setSpecialOfferDescription(String specialOfferDescription) {
        realmSet$specialOfferDescription(specialOfferDescription);
    }

    public String getSpecialOfferTitle() {
        return realmGet$specialOfferTitle();
    }

    public void setSpecialOfferTitle(String specialOfferTitle) {
        realmSet$specialOfferTitle(specialOfferTitle);
    }

    public String getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(String startDate) {
        realmSet$startDate(startDate);
    }

    public String getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(String endDate) {
        realmSet$endDate(endDate);
    }

    public boolean isVisible() {
        return realmGet$isVisible();
    }

    public void setVisible(boolean visible) {
        realmSet$isVisible(visible);
    }

    /**
     * Falls back to a fixed default text only when the stored disclaimer is null.
     */
    public String getDisclaimer() {
        return realmGet$disclaimer() != null ? realmGet$disclaimer() : "Offre \u00e9clair";
    }

    public void setDisclaimer(String disclaimer) {
        realmSet$disclaimer(disclaimer);
    }

    public String getTitleIntroduction() {
        return realmGet$titleIntroduction();
    }

    public void setTitleIntroduction(String titleIntroduction) {
        realmSet$titleIntroduction(titleIntroduction);
    }

    public int getFidzValue() {
        return realmGet$fidzValue();
    }

    /**
     * Same result as belongsToApp; both read one field.
     */
    public boolean isBelongsToApp() {
        return realmGet$belongsToApp();
    }

    public void setFidzValue(int fidzValue) {
        realmSet$fidzValue(fidzValue);
    }

    /**
     * Supplies the fixed root name "reward" that SerializableWithRootName asks for.
     */
    @Override
    public String rootName() {
        return "reward";
    }

    public AvailableRewardView.RewardPosition getRewardPosition() {
        return rewardPosition;
    }

    public void setRewardPosition(AvailableRewardView.RewardPosition rewardPosition) {
        this.rewardPosition = rewardPosition;
    }

    /**
     * True by default from both constructors unless parsed JSON or Realm sets it otherwise.
     */
    public boolean isEligibilityCheckingEnabled() {
        return realmGet$isEligibilityCheckingEnabled();
    }

    public String getCategoryIdentifier() {
        return realmGet$categoryIdentifier();
    }

    /**
     * From here down, each realmGet$ method returns its backing field directly. The public getters
     * call these methods rather than the fields, so a subclass that overrides them changes what
     * every getter returns.
     */
    @Override
    public String realmGet$backgroundDominantColor() {
        return backgroundDominantColor;
    }

    @Override
    public String realmGet$backgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public String realmGet$barcodes() {
        return barcodes;
    }

    @Override
    public boolean realmGet$belongsToApp() {
        return belongsToApp;
    }

    @Override
    public String realmGet$categoryIdentifier() {
        return categoryIdentifier;
    }

    @Override
    public boolean realmGet$claimableWithReceipt() {
        return claimableWithReceipt;
    }

    @Override
    public boolean realmGet$claimableWithoutReceipt() {
        return claimableWithoutReceipt;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$disclaimer() {
        return disclaimer;
    }

    @Override
    public String realmGet$dominantColor() {
        return dominantColor;
    }

    @Override
    public String realmGet$endDate() {
        return endDate;
    }

    @Override
    public int realmGet$fidzValue() {
        return fidzValue;
    }

    /**
     * The raw RealmList type matches the interface signature; getFlavorIds returns it as
     * RealmList<RealmLong>.
     */
    @Override
    public RealmList realmGet$flavorIds() {
        return flavorIds;
    }

    @Override
    public String realmGet$formattedAmount() {
        return formattedAmount;
    }

    /**
     * The primary key read by getId, equals and hashCode.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isAccessibleWithFidz() {
        return isAccessibleWithFidz;
    }

    @Override
    public boolean realmGet$isAvailable() {
        return isAvailable;
    }

    @Override
    public boolean realmGet$isEligibilityCheckingEnabled() {
        return isEligibilityCheckingEnabled;
    }

    @Override
    public boolean realmGet$isExposedAtProgramSubscription() {
        return isExposedAtProgramSubscription;
    }

    @Override
    public boolean realmGet$isFeatured() {
        return isFeatured;
    }

    @Override
    public boolean realmGet$isHighlighted() {
        return isHighlighted;
    }

    @Override
    public boolean realmGet$isLocked() {
        return isLocked;
    }

    @Override
    public boolean realmGet$isShowableAsADiscount() {
        return isShowableAsADiscount;
    }

    @Override
    public boolean realmGet$isTargeted() {
        return isTargeted;
    }

    @Override
    public boolean realmGet$isVisible() {
        return isVisible;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public long realmGet$loyaltyProgramId() {
        return loyaltyProgramId;
    }

    @Override
    public String realmGet$loyaltyProgramName() {
        return loyaltyProgramName;
    }

    @Override
    public int realmGet$missingPoints() {
        return missingPoints;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$progressionLimitInWords() {
        return progressionLimitInWords;
    }

    @Override
    public int realmGet$progressionNextValue() {
        return progressionNextValue;
    }

    @Override
    public String realmGet$specialOfferDescription() {
        return specialOfferDescription;
    }

    @Override
    public String realmGet$specialOfferTitle() {
        return specialOfferTitle;
    }

    @Override
    public String realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$titleIntroduction() {
        return titleIntroduction;
    }

    @Override
    public String realmGet$typeString() {
        return typeString;
    }

    @Override
    public int realmGet$value() {
        return value;
    }

    @Override
    public String realmGet$visibility() {
        return visibility;
    }

    /**
     * Each realmSet$ method assigns its backing field directly and does no validation or null
     * check.
     */
    @Override
    public void realmSet$backgroundDominantColor(String backgroundDominantColor) {
        this.backgroundDominantColor = backgroundDominantColor;
    }

    @Override
    public void realmSet$backgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public void realmSet$barcodes(String barcodes) {
        this.barcodes = barcodes;
    }

    @Override
    public void realmSet$belongsToApp(boolean belongsToApp) {
        this.belongsToApp = belongsToApp;
    }

    @Override
    public void realmSet$categoryIdentifier(String categoryIdentifier) {
        this.categoryIdentifier = categoryIdentifier;
    }

    @Override
    public void realmSet$claimableWithReceipt(boolean claimableWithReceipt) {
        this.claimableWithReceipt = claimableWithReceipt;
    }

    @Override
    public void realmSet$claimableWithoutReceipt(boolean claimableWithoutReceipt) {
        this.claimableWithoutReceipt = claimableWithoutReceipt;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$disclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public void realmSet$endDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$fidzValue(int fidzValue) {
        this.fidzValue = fidzValue;
    }

    @Override
    public void realmSet$flavorIds(RealmList flavorIds) {
        this.flavorIds = flavorIds;
    }

    @Override
    public void realmSet$formattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    /**
     * Changing the id changes equality and the hash code, so a reward already held in a hash-based
     * collection should not have its id changed.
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
    public void realmSet$isAccessibleWithFidz(boolean isAccessibleWithFidz) {
        this.isAccessibleWithFidz = isAccessibleWithFidz;
    }

    @Override
    public void realmSet$isAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public void realmSet$isEligibilityCheckingEnabled(boolean isEligibilityCheckingEnabled) {
        this.isEligibilityCheckingEnabled = isEligibilityCheckingEnabled;
    }

    @Override
    public void realmSet$isExposedAtProgramSubscription(boolean isExposedAtProgramSubscription) {
        this.isExposedAtProgramSubscription = isExposedAtProgramSubscription;
    }

    @Override
    public void realmSet$isFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    @Override
    public void realmSet$isHighlighted(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

    @Override
    public void realmSet$isLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public void realmSet$isShowableAsADiscount(boolean isShowableAsADiscount) {
        this.isShowableAsADiscount = isShowableAsADiscount;
    }

    @Override
    public void realmSet$isTargeted(boolean isTargeted) {
        this.isTargeted = isTargeted;
    }

    @Override
    public void realmSet$isVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$loyaltyProgramId(long loyaltyProgramId) {
        this.loyaltyProgramId = loyaltyProgramId;
    }

    @Override
    public void realmSet$loyaltyProgramName(String loyaltyProgramName) {
        this.loyaltyProgramName = loyaltyProgramName;
    }

    /**
     * Stores the number only; isAvailable is recomputed only by usePoints.
     */
    @Override
    public void realmSet$missingPoints(int missingPoints) {
        this.missingPoints = missingPoints;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$progressionLimitInWords(String progressionLimitInWords) {
        this.progressionLimitInWords = progressionLimitInWords;
    }

    @Override
    public void realmSet$progressionNextValue(int progressionNextValue) {
        this.progressionNextValue = progressionNextValue;
    }

    @Override
    public void realmSet$specialOfferDescription(String specialOfferDescription) {
        this.specialOfferDescription = specialOfferDescription;
    }

    @Override
    public void realmSet$specialOfferTitle(String specialOfferTitle) {
        this.specialOfferTitle = specialOfferTitle;
    }

    @Override
    public void realmSet$startDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$titleIntroduction(String titleIntroduction) {
        this.titleIntroduction = titleIntroduction;
    }

    /**
     * The stored string decides the result of getRewardType, so any value outside the four known
     * names makes the reward UNKNOWN.
     */
    @Override
    public void realmSet$typeString(String typeString) {
        this.typeString = typeString;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }

    /**
     * The stored string is what isSpecialOffer and getVisbility compare, and null makes both of
     * them throw.
     */
    @Override
    public void realmSet$visibility(String visibility) {
        this.visibility = visibility;
    }
}
