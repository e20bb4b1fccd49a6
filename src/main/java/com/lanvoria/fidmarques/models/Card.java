/*
 * Holds one loyalty card as a Realm object that Gson also reads and writes, keyed by its loyalty
 * program id. Rewards are not stored on the card: each call to getRewards looks them up in
 * RewardsManager_ by program id, and the targeting, sorting and sortability methods all build on
 * that lookup. The points balance changes only through the burn and unburn methods and the
 * setters. The HomeSortableEntity methods decide whether a card is shown and whether it changed
 * since a saved copy, and the change check also removes the card's pending entry in
 * EntityCarrier_.cardsToUpdate. buildFromProgram fills a new card from a Program and registers
 * that program's rewards with the rewards manager.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.model.FidEntity;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.fidmarques.network.PointsManager_;
import com.lanvoria.fidmarques.network.RewardsManager_;
import com.lanvoria.fidmarques.utils.StringUtils;

import io.realm.CardRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Card extends RealmObject implements FidEntity, HomeSortableEntity, SerializableWithRootName,
        CardRealmProxyInterface {

    /**
     * Gson maps the JSON key "id" onto this field, which is also the Realm primary key; equals,
     * hashCode and getSortableId depend on it, and copyToRealmOrUpdate in setTargetedReward uses
     * it to pick the row it overwrites.
     */
    @SerializedName("id")
    @PrimaryKey
    protected long loyaltyProgramId;

    protected String name;

    protected String imageUrl;

    protected String rectoSmallImageUrl;

    protected String rectoLargeImageUrl;

    protected String versoLargeImageUrl;

    protected String backgroundImageUrl;

    protected String brandDescription;

    protected String brandHtmlDescription;

    protected String brandHtmlBaseUrl;

    protected String eligibleBrandsImageUrl;

    protected RealmList<Brand> brands;

    protected RealmList<LoyaltyProgramPrecision> loyaltyProgramPrecisions;

    /**
     * totalPoints is set to the program's welcoming points in buildFromProgram and is never
     * changed by the burn methods; only availablePoints moves when rewards are burned or unburned.
     */
    protected int totalPoints;

    protected int availablePoints;

    /**
     * setTargetedReward clears this flag, so it is false after a user picks a reward explicitly;
     * setTargetSetAsDefault is the only other writer in this class.
     */
    protected boolean targetSetAsDefault;

    protected boolean brandDescriptionImageVisible;

    @Ignore
    protected transient int pointsToDispatch;

    protected int expirationPercentage;

    protected Date expirationScheduledAt;

    protected boolean renewalAvailable;

    protected boolean isCloseToExpiration;

    protected String dominantColor;

    protected String catchphrase;

    protected boolean isExpirationFrozen;

    protected boolean belongsToApp;

    protected Date flavorSwitchAvailableAt;

    protected boolean flavorSwitchAvailable;

    /**
     * These three public fields have no public getters here; outside code reads them directly or
     * through the realmGet$ accessors.
     */
    public RealmList<RewardCategory> categories;

    public String firstVisitCategory;

    public String termsUrl;

    /**
     * The unavailable-composition title and detail are exposed alongside the
     * hasUnavailableComposition flag; nothing in this class sets them except the realmSet$
     * accessors.
     */
    protected String unavailableCompositionTitle;

    protected String unavailableCompositionDetail;

    protected boolean hasUnavailableComposition;

    /**
     * Package-private with no annotation, so it is reached from other packages only through
     * getCompetitorProgramId.
     */
    long competitorProgramId;

    @Override
    public List<Reward> getRewards() {
        // The rewards are fetched again on every call, so callers that invoke getRewards several
        // times may run several lookups.
        RewardsManager_ rewardsManager = RewardsManager_.getInstance_(FMApplication.getContext());
        return rewardsManager.getRewardsForLoyaltyProgramId(realmGet$loyaltyProgramId());
    }

    @Override
    public Reward getTargetedReward() {
        // Reward choice follows three steps: if there are no rewards, a fake targeted reward is
        // returned. Otherwise the first reward flagged as targeted wins. If none is flagged, the
        // first reward is used. Each step calls getRewards again.
        if (getRewards().isEmpty()) {
            return Reward.fakeTargetedReward(FMApplication.getContext());
        }

        for (Reward reward : getRewards()) {
            if (reward.isTargeted()) {
                return reward;
            }
        }

        // Default to first reward
        return getRewards().get(0);
    }

    @Override
    public void setTargetedReward(Reward targetedReward) {
        // The list is kept in a local so that the same Reward instances whose flags are changed
        // below are the ones copied in the transaction; calling getRewards again could return
        // different objects.
        final List<Reward> rewardsToUpdateTargets = getRewards();

        // Every reward is compared with equals. If targetedReward is not in the list, all flags
        // end up false, and getTargetedReward then falls back to the first reward.
        for (Reward reward : rewardsToUpdateTargets) {
            if (reward.equals(targetedReward)) {
                reward.setTargeted(true);
            } else {
                reward.setTargeted(false);
            }
        }

        // An explicit choice means the target is no longer the default one, so the flag is cleared
        // before the card is saved.
        realmSet$targetSetAsDefault(false);

        // executeTransaction runs the block synchronously, writing the rewards and then this card
        // as one transaction; the instance is closed only after the write has finished.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            realm.copyToRealmOrUpdate(rewardsToUpdateTargets);
            realm.copyToRealmOrUpdate(this);
        });
        realm.close();
    }

    @Override
    public void setTargetSetAsDefault(boolean targetSetAsDefault) {
        realmSet$targetSetAsDefault(targetSetAsDefault);
    }

    /**
     * availablePoints receives the welcoming points only when canGiveWelcomingPoints is true,
     * while totalPoints always receives them: with 50 welcoming points and false, available is 0
     * and total is 50.
     */
    public void buildFromProgram(final Context context, Program program, boolean canGiveWelcomingPoints) {
        realmSet$availablePoints(canGiveWelcomingPoints ? program.getWelcomingPoints() : 0);
        realmSet$totalPoints(program.getWelcomingPoints());

        realmSet$backgroundImageUrl(program.getBackgroundImageUrl());
        // A fresh list is created before adding, so the program's brands are never appended to a
        // list the card already held.
        realmSet$brands(new RealmList<>());
        realmGet$brands().addAll(program.getBrands());
        realmSet$brandDescription(program.getBrandDescription());
        realmSet$eligibleBrandsImageUrl(program.getEligibleBrandsImageUrl());

        realmSet$imageUrl(program.getImageUrl());

        realmSet$rectoSmallImageUrl(program.getRectoSmallImageUrl());
        realmSet$rectoLargeImageUrl(program.getRectoLargeImageUrl());
        realmSet$loyaltyProgramId(program.getId());
        realmSet$name(program.getName());
        realmSet$belongsToApp(true);
        // getColor returns an ARGB int, and toHexString writes it without padding. For an opaque
        // colour such as 0xFF3366CC this gives "#ff3366cc", with the alpha byte first.
        realmSet$dominantColor("#" + Integer.toHexString(context.getResources().getColor(R.color.mainColor)));

        RewardsManager_ rewardsManager = RewardsManager_.getInstance_(FMApplication.getContext());

        // Each ProgramReward becomes a Reward built with the program's welcoming points, and the
        // whole list is passed to the rewards manager in one addRewards call.
        rewardsManager.addRewards(
                Stream.of(program.getRewards())
                        .map((ProgramReward programReward) -> new Reward(programReward, program.realmGet$welcomingPoints()))
                        .collect(Collectors.toCollection(() -> new ArrayList<>()))
        );
    }

    public long getLoyaltyProgramId() {
        return realmGet$loyaltyProgramId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getRectoSmallImageUrl() {
        return realmGet$rectoSmallImageUrl();
    }

    public String getRectoLargeImageUrl() {
        return realmGet$rectoLargeImageUrl();
    }

    public String getVersoLargeImageUrl() {
        return realmGet$versoLargeImageUrl();
    }

    public String getBackgroundImageUrl() {
        return realmGet$backgroundImageUrl();
    }

    public String getBrandDescription() {
        return realmGet$brandDescription();
    }

    public String getBrandHtmlDescription() {
        return realmGet$brandHtmlDescription();
    }

    public String getBrandHtmlBaseUrl() {
        return realmGet$brandHtmlBaseUrl();
    }

    public String getCatchphrase() {
        return realmGet$catchphrase();
    }

    public String getDominantColor() {
        return realmGet$dominantColor();
    }

    public String getEligibleBrandsImageUrl() {
        return realmGet$eligibleBrandsImageUrl();
    }

    public RealmList<Brand> getBrands() {
        return realmGet$brands();
    }

    public RealmList<LoyaltyProgramPrecision> getLoyaltyProgramPrecisions() {
        return realmGet$loyaltyProgramPrecisions();
    }

    public int getTotalPoints() {
        return realmGet$totalPoints();
    }

    public int getAvailablePoints() {
        return realmGet$availablePoints();
    }

    public boolean isTargetSetAsDefault() {
        return realmGet$targetSetAsDefault();
    }

    public boolean isBrandDescriptionImageVisible() {
        return realmGet$brandDescriptionImageVisible();
    }

    public boolean isCloseToExpiration() {
        return realmGet$isCloseToExpiration();
    }

    public boolean isExpirationFrozen() {
        return realmGet$isExpirationFrozen();
    }

    public boolean isRenewalAvailable() {
        return realmGet$renewalAvailable();
    }

    public Date getExpirationScheduledAt() {
        return realmGet$expirationScheduledAt();
    }

    public int getExpirationPercentage() {
        return realmGet$expirationPercentage();
    }

    public int getPointsToDispatch() {
        return pointsToDispatch;
    }

    public void setPointsToDispatch(int pointsToDispatch) {
        this.pointsToDispatch = pointsToDispatch;
    }

    public void setExpirationPercentage(int expirationPercentage) {
        realmSet$expirationPercentage(expirationPercentage);
    }

    public void setRenewalAvailable(boolean renewalAvailable) {
        realmSet$renewalAvailable(renewalAvailable);
    }

    public void setExpirationScheduledAt(Date expirationScheduledAt) {
        realmSet$expirationScheduledAt(expirationScheduledAt);
    }

    public void setCloseToExpiration(boolean closeToExpiration) {
        realmSet$isCloseToExpiration(closeToExpiration);
    }

    @Override
    public boolean equals(Object o) {
        // An instance is always equal to itself, even when its id is still 0, because this check
        // runs before the id test.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Card card = (Card) o;

        // Equality requires the same class, the same non-zero program id and the same small recto
        // image URL, where two nulls count as equal. Two distinct cards that both have id 0 are
        // therefore never equal.
        return this.realmGet$loyaltyProgramId() == card.getLoyaltyProgramId()
                && this.realmGet$loyaltyProgramId() != 0
                && (this.realmGet$rectoSmallImageUrl() != null ? this.realmGet$rectoSmallImageUrl().equals(card.getRectoSmallImageUrl()) : card.getRectoSmallImageUrl() == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its upper and lower halves. Equal cards share
        // an id, so they share a hash: id 0x1_00000002 gives 1 ^ 2 = 3.
        return (int) (realmGet$loyaltyProgramId() ^ (realmGet$loyaltyProgramId() >>> 32));
    }

    @Override
    public float getSortableValue() {
        // The targeted reward follows the fallbacks in getTargetedReward, so a card with no
        // rewards divides by the fake reward's value.
        Reward targetedReward = getTargetedReward();
        // The value is the float ratio of available points to the targeted reward's cost, so 120
        // points against a reward worth 40 gives 3.0. Float division by a value of 0 gives
        // Infinity, or NaN when there are also 0 points.
        return ((float) realmGet$availablePoints()) / targetedReward.getValue();
    }

    @Override
    public long getSortableId() {
        return realmGet$loyaltyProgramId();
    }

    @Override
    public boolean isSortable() {
        // Only cards with at least one reward are sortable, so getSortableValue works on a real
        // reward for every sortable card.
        return !getRewards().isEmpty();
    }

    @Override
    public boolean isDisplayed() {
        // A card is shown only if it belongs to the app and either has no expiration date, expires
        // now or later, or can be renewed. A card that expired yesterday is hidden unless renewal
        // is available.
        Date now = Calendar.getInstance().getTime();
        return realmGet$belongsToApp() && (getExpirationScheduledAt() == null || !getExpirationScheduledAt().before(now) || isRenewalAvailable());
    }

    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity previousState) {
        // The cast assumes the previous state is also a Card and throws ClassCastException for any
        // other HomeSortableEntity.
        Card savedCard = (Card) previousState;

        // The four tests are OR-ed and short-circuit: a points difference, points still waiting to
        // be dispatched for this program, a pending update entry, or a change in expiration state.
        boolean hasChanged = savedCard.getAvailablePoints() != getAvailablePoints()
                || PointsManager_.getInstance_(context).hasPointsToDispatchForProgram(getLoyaltyProgramId())
                || EntityCarrier_.getInstance_(context).cardsToUpdate.contains(this)
                || expirationStateChanged(savedCard);

        // The pending update for this card is consumed once checked
        EntityCarrier_.getInstance_(context).cardsToUpdate.remove(this);

        // The contains test has to run before the removal above, or the pending update would never
        // be seen. The removal always runs, even when an earlier test already found a change, so a
        // second call sees no pending entry.
        return hasChanged;
    }

    /**
     * Compares this card with a saved copy on four expiration fields: the close-to-expiration
     * flag, the scheduled date, renewal availability and the percentage. A date appearing,
     * disappearing or changing to a different value all count as a change.
     */
    protected boolean expirationStateChanged(Card card) {
        // A date appearing, disappearing or changing counts as a change.
        return card.realmGet$isCloseToExpiration() != realmGet$isCloseToExpiration()
                || (card.realmGet$expirationScheduledAt() != null ? !card.realmGet$expirationScheduledAt().equals(realmGet$expirationScheduledAt()) : realmGet$expirationScheduledAt() != null)
                || card.isRenewalAvailable() != isRenewalAvailable()
                || card.realmGet$expirationPercentage() != realmGet$expirationPercentage();

    }

    public void setAvailablePoints(int availablePoints) {
        realmSet$availablePoints(availablePoints);
    }

    public String getFormattedEpirationDate() {
        // Gives the expiration date as a two-digit day, month and year separated by slashes. The
        // card must have an expiration date set.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
        return dateFormat.format(realmGet$expirationScheduledAt());
    }

    public String getFormattedEpirationDateText() {
        // Gives the day without padding and the full French month name, followed by the word "
        // inclus".
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.FRANCE);
        return String.format("%s inclus", dateFormat.format(realmGet$expirationScheduledAt()));
    }

    public void burnReward(Reward reward) {
        // Points are deducted only when the balance covers the reward's value; otherwise the
        // balance is left unchanged and nothing reports it. For example, 30 points against a
        // reward worth 40 stays 30.
        if (realmGet$availablePoints() >= reward.getValue()) {
            realmSet$availablePoints(realmGet$availablePoints() - reward.getValue());
        }
    }

    public void burnRewardBatch(Reward reward) {
        // Same rule as burnReward, but it checks and deducts the reward's batch value instead of
        // its unit value.
        if (realmGet$availablePoints() >= reward.getBatchValue()) {
            realmSet$availablePoints(realmGet$availablePoints() - reward.getBatchValue());
        }

    }

    public void unburnReward(Reward reward) {
        // Adds the reward's value back to the balance, with no check against totalPoints or any
        // upper limit.
        realmSet$availablePoints(realmGet$availablePoints() + reward.getValue());
    }

    public void unburnRewardBatch(Reward reward, int quantity) {
        // Adds the unit value times the quantity to the balance: a reward worth 40 with a quantity
        // of 3 adds 120.
        realmSet$availablePoints(realmGet$availablePoints() + (reward.getValue() * quantity));
    }

    public boolean isBelongsToApp() {
        return realmGet$belongsToApp();
    }

    public Date getFlavorSwitchAvailableAt() {
        return realmGet$flavorSwitchAvailableAt();
    }

    public boolean isFlavorSwitchAvailable() {
        return realmGet$flavorSwitchAvailable();
    }

    public String getUnavailableCompositionTitle() {
        return realmGet$unavailableCompositionTitle();
    }

    public String getUnavailableCompositionDetail() {
        return realmGet$unavailableCompositionDetail();
    }

    public boolean isHasUnavailableComposition() {
        return realmGet$hasUnavailableComposition();
    }

    public long getCompetitorProgramId() {
        return realmGet$competitorProgramId();
    }

    public String getCircledImageUrl() {
        // The URL is derived from imageUrl by StringUtils, using the fixed suffix "circled".
        return StringUtils.insertSuffixeBeforeExtension(realmGet$imageUrl(), "circled");
    }

    public String toString() {
        // Produces the name, a dash and the available points, so a card named Café with 120 points
        // prints "Café - 120pts".
        return realmGet$name() + " - " + realmGet$availablePoints() + "pts";
    }

    /**
     * The public getters above read state through these realmGet$ accessors, which implement
     * CardRealmProxyInterface and return the field as stored.
     */
    @Override
    public int realmGet$availablePoints() {
        return availablePoints;
    }

    @Override
    public String realmGet$backgroundImageUrl() {
        return backgroundImageUrl;
    }

    @Override
    public boolean realmGet$belongsToApp() {
        return belongsToApp;
    }

    @Override
    public String realmGet$brandDescription() {
        return brandDescription;
    }

    @Override
    public boolean realmGet$brandDescriptionImageVisible() {
        return brandDescriptionImageVisible;
    }

    @Override
    public String realmGet$brandHtmlBaseUrl() {
        return brandHtmlBaseUrl;
    }

    @Override
    public String realmGet$brandHtmlDescription() {
        return brandHtmlDescription;
    }

    @Override
    public RealmList realmGet$brands() {
        return brands;
    }

    @Override
    public String realmGet$catchphrase() {
        return catchphrase;
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public long realmGet$competitorProgramId() {
        return competitorProgramId;
    }

    @Override
    public String realmGet$dominantColor() {
        return dominantColor;
    }

    @Override
    public String realmGet$eligibleBrandsImageUrl() {
        return eligibleBrandsImageUrl;
    }

    @Override
    public int realmGet$expirationPercentage() {
        return expirationPercentage;
    }

    @Override
    public Date realmGet$expirationScheduledAt() {
        return expirationScheduledAt;
    }

    @Override
    public String realmGet$firstVisitCategory() {
        return firstVisitCategory;
    }

    @Override
    public boolean realmGet$flavorSwitchAvailable() {
        return flavorSwitchAvailable;
    }

    @Override
    public Date realmGet$flavorSwitchAvailableAt() {
        return flavorSwitchAvailableAt;
    }

    @Override
    public boolean realmGet$hasUnavailableComposition() {
        return hasUnavailableComposition;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isCloseToExpiration() {
        return isCloseToExpiration;
    }

    @Override
    public boolean realmGet$isExpirationFrozen() {
        return isExpirationFrozen;
    }

    @Override
    public long realmGet$loyaltyProgramId() {
        return loyaltyProgramId;
    }

    @Override
    public RealmList realmGet$loyaltyProgramPrecisions() {
        return loyaltyProgramPrecisions;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$rectoLargeImageUrl() {
        return rectoLargeImageUrl;
    }

    @Override
    public String realmGet$rectoSmallImageUrl() {
        return rectoSmallImageUrl;
    }

    @Override
    public boolean realmGet$renewalAvailable() {
        return renewalAvailable;
    }

    @Override
    public boolean realmGet$targetSetAsDefault() {
        return targetSetAsDefault;
    }

    @Override
    public String realmGet$termsUrl() {
        return termsUrl;
    }

    @Override
    public int realmGet$totalPoints() {
        return totalPoints;
    }

    @Override
    public String realmGet$unavailableCompositionDetail() {
        return unavailableCompositionDetail;
    }

    @Override
    public String realmGet$unavailableCompositionTitle() {
        return unavailableCompositionTitle;
    }

    @Override
    public String realmGet$versoLargeImageUrl() {
        return versoLargeImageUrl;
    }

    /**
     * The realmSet$ accessors assign values with no validation or transaction handling, so
     * persisting a change stays with the caller, as setTargetedReward does.
     */
    @Override
    public void realmSet$availablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    @Override
    public void realmSet$backgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    @Override
    public void realmSet$belongsToApp(boolean belongsToApp) {
        this.belongsToApp = belongsToApp;
    }

    @Override
    public void realmSet$brandDescription(String brandDescription) {
        this.brandDescription = brandDescription;
    }

    @Override
    public void realmSet$brandDescriptionImageVisible(boolean brandDescriptionImageVisible) {
        this.brandDescriptionImageVisible = brandDescriptionImageVisible;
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
    public void realmSet$brands(RealmList brands) {
        this.brands = brands;
    }

    @Override
    public void realmSet$catchphrase(String catchphrase) {
        this.catchphrase = catchphrase;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$competitorProgramId(long competitorProgramId) {
        this.competitorProgramId = competitorProgramId;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public void realmSet$eligibleBrandsImageUrl(String eligibleBrandsImageUrl) {
        this.eligibleBrandsImageUrl = eligibleBrandsImageUrl;
    }

    @Override
    public void realmSet$expirationPercentage(int expirationPercentage) {
        this.expirationPercentage = expirationPercentage;
    }

    @Override
    public void realmSet$expirationScheduledAt(Date expirationScheduledAt) {
        this.expirationScheduledAt = expirationScheduledAt;
    }

    @Override
    public void realmSet$firstVisitCategory(String firstVisitCategory) {
        this.firstVisitCategory = firstVisitCategory;
    }

    @Override
    public void realmSet$flavorSwitchAvailable(boolean flavorSwitchAvailable) {
        this.flavorSwitchAvailable = flavorSwitchAvailable;
    }

    @Override
    public void realmSet$flavorSwitchAvailableAt(Date flavorSwitchAvailableAt) {
        this.flavorSwitchAvailableAt = flavorSwitchAvailableAt;
    }

    @Override
    public void realmSet$hasUnavailableComposition(boolean hasUnavailableComposition) {
        this.hasUnavailableComposition = hasUnavailableComposition;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isCloseToExpiration(boolean isCloseToExpiration) {
        this.isCloseToExpiration = isCloseToExpiration;
    }

    @Override
    public void realmSet$isExpirationFrozen(boolean isExpirationFrozen) {
        this.isExpirationFrozen = isExpirationFrozen;
    }

    @Override
    public void realmSet$loyaltyProgramId(long loyaltyProgramId) {
        this.loyaltyProgramId = loyaltyProgramId;
    }

    @Override
    public void realmSet$loyaltyProgramPrecisions(RealmList loyaltyProgramPrecisions) {
        this.loyaltyProgramPrecisions = loyaltyProgramPrecisions;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$rectoLargeImageUrl(String rectoLargeImageUrl) {
        this.rectoLargeImageUrl = rectoLargeImageUrl;
    }

    @Override
    public void realmSet$rectoSmallImageUrl(String rectoSmallImageUrl) {
        this.rectoSmallImageUrl = rectoSmallImageUrl;
    }

    @Override
    public void realmSet$renewalAvailable(boolean renewalAvailable) {
        this.renewalAvailable = renewalAvailable;
    }

    @Override
    public void realmSet$targetSetAsDefault(boolean targetSetAsDefault) {
        this.targetSetAsDefault = targetSetAsDefault;
    }

    @Override
    public void realmSet$termsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    @Override
    public void realmSet$totalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public void realmSet$unavailableCompositionDetail(String unavailableCompositionDetail) {
        this.unavailableCompositionDetail = unavailableCompositionDetail;
    }

    @Override
    public void realmSet$unavailableCompositionTitle(String unavailableCompositionTitle) {
        this.unavailableCompositionTitle = unavailableCompositionTitle;
    }

    @Override
    public void realmSet$versoLargeImageUrl(String versoLargeImageUrl) {
        this.versoLargeImageUrl = versoLargeImageUrl;
    }

    @Override
    public String rootName() {
        // Returns the fixed root name "card", as required by SerializableWithRootName.
        return "card";
    }
}
