/*
 * Stores Reward rows in the default Realm and reads them back. It also records which rewards the
 * user selected, as a JSON string kept in preferences. Most reads open the default Realm, run a
 * query and detach the results with copyFromRealm before closing it, so the returned lists stay
 * usable afterwards. Catalog rewards and special offers share the Reward type and differ only by
 * their "visibility" value, which is applied through rewardsQuery and specialOffersQuery.
 * getAllAvailableRewardsGroupedByType sorts detached copies into lists keyed by RewardsType.
 */
package com.lanvoria.fidmarques.network;

import android.text.TextUtils;

import com.lanvoria.fidmarques.model.GroupedOffer;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.SpecialOffer;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generated RewardsManager_ keeps one shared instance, built from the application context.
 */
@EBean(scope = EBean.Scope.Singleton)
public class RewardsManager {

    /**
     * Keys of the map returned by getAllAvailableRewardsGroupedByType; that method puts one list
     * under every constant.
     */
    public enum RewardsType {
        ALREADY_ASKED_REWARDS,
        CURRENT_APP_SPECIAL_OFFERS,
        CURRENT_APP_REWARDS,
        CURRENT_APP_OTHER_REWARDS,
        OTHER_APP_SPECIAL_OFFERS,
        OTHER_APP_REWARDS,
        OTHER_APP_OTHER_REWARDS
    }

    /**
     * Starts true and is switched by enableUpdate and disableUpdate.
     */
    boolean doUpdate = true;
    /**
     * Assigned by the generated init_ before init() runs; holds the selectedRewardsIds JSON
     * string.
     */
    @Pref
    Preferences_ prefs;
    private Realm realm;

    /**
     * Runs after injection, once prefs has been assigned.
     */
    @AfterInject
    void init() {
    }

    public void updateRewards(List<Reward> rewards) {

    }

    /**
     * copyToRealmOrUpdate inserts new rows and overwrites rows with a matching primary key; the
     * transaction commits before the instance is closed.
     */
    public void addRewards(final List<Reward> rewards) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(rewards));
        realm.close();
    }

    /**
     * Only catalog rewards (visibility CATALOG) with the given loyaltyProgramId are returned, as
     * detached copies.
     */
    public List<Reward> getRewardsForLoyaltyProgramId(long loyaltyProgramId) {
        Realm realm = Realm.getDefaultInstance();
        List<Reward> rewards = realm.copyFromRealm(rewardsQuery(realm).equalTo("loyaltyProgramId", loyaltyProgramId).findAll());
        realm.close();
        return rewards;
    }

    public List<GroupedOffer> getGroupedOffersForCurrentApp() {
        return null;
    }

    public void updateGroupedOffers(List<GroupedOffer> groupedOffers) {

    }

    /**
     * True when at least one catalog reward is targeted and has missingPoints <= 0; count() avoids
     * copying any objects.
     */
    public boolean hasSelectedAvailableRewards() {
        Realm realm = Realm.getDefaultInstance();
        boolean result = rewardsQuery(realm).lessThanOrEqualTo("missingPoints", 0).equalTo("isTargeted", true).count() > 0;
        realm.close();
        return result;
    }


    /**
     * The caller owns the Realm, and the query must be run before that Realm is closed.
     */
    public RealmQuery<Reward> rewardsQuery(Realm realm) {
        return realm.where(Reward.class).equalTo("visibility", "CATALOG");
    }

    public RealmQuery<Reward> specialOffersQuery(Realm realm) {
        return realm.where(Reward.class).equalTo("visibility", "SPECIAL_OFFER");
    }


    /**
     * UNKNOWN reward types are filtered out in memory after the query, and only the remaining rows
     * are copied.
     */
    public List<Reward> getRewards() {
        Realm realm = Realm.getDefaultInstance();
        List<Reward> result = realm.copyFromRealm(CollectionUtils.filter(rewardsQuery(realm)
            .findAll(), o -> o.getRewardType() != Reward.RewardType.UNKNOWN));
        realm.close();
        return result;
    }

    public List<Reward> getSpecialOffers() {
        Realm realm = Realm.getDefaultInstance();
        List<Reward> result = realm.copyFromRealm(specialOffersQuery(realm).findAll());
        realm.close();
        return result;
    }

    /**
     * No visibility filter is applied, so catalog rewards, special offers and any other visibility
     * values are all returned.
     */
    public List<Reward> getRewardsAndSpecialOffers() {
        Realm realm = Realm.getDefaultInstance();
        List<Reward> result = realm.copyFromRealm(realm.where(Reward.class).findAll());
        realm.close();
        return result;
    }

    public void updateReward(Reward reward){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            Reward realmReward = realm1.copyToRealmOrUpdate(reward);
        });
        realm.close();
    }

    public void updateSpecialOffers(List<SpecialOffer> rewards) {

    }

    public void enableUpdate() {
        doUpdate = true;
    }

    public void disableUpdate() {
        doUpdate = false;
    }

    /**
     * The selection is a JSON object whose keys are reward ids as strings, and only key presence
     * is checked. For example, stored {"12":12} and id 12 give true. A missing preference falls
     * back to "{}" and gives false; an unparseable string is logged and also gives false.
     */
    public boolean isRewardSelected(Reward reward) {
        try {
            JSONObject jsonObject = new JSONObject(prefs.selectedRewardsIds().getOr("{}"));
            return jsonObject.has(String.valueOf(reward.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setSelected(List<Reward> rewards) {
        // replaces the stored selection with the given rewards' ids
        try {
            // For example, ids 3 and 7 produce {"3":3,"7":7}; a duplicate id just rewrites the
            // same key, and apply() writes asynchronously.
            JSONObject jsonObject = new JSONObject();
            for (Reward reward : rewards) {
                jsonObject.put(String.valueOf(reward.getId()), reward.getId());
            }
            prefs.edit().selectedRewardsIds().put(jsonObject.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    /**
     * Selected ids with no row left in Realm are dropped. isRewardSelected reparses the preference
     * string for each reward.
     */
    public List<Reward> getSelectedRewards() {
        List<Reward> selectedRewards = new ArrayList<>();
        for (Reward reward : getRewardsAndSpecialOffers()) {
            if (isRewardSelected(reward)) {
                selectedRewards.add(reward);
            }
        }
        return selectedRewards;
    }

    /**
     * For example, selected ids 3 and 7 give "3,7" in Realm order, and an empty selection gives
     * "".
     */
    public String getSelectedRewardsIdsString() {
        List<String> ids = new ArrayList<>();
        for (Reward reward : getSelectedRewards()) {
            ids.add(String.valueOf(reward.getId()));
        }
        return TextUtils.join(",", ids);
    }

    public List<Reward> getRewardsForCurrentApp() {
        //rewards of the current app
        Realm realm = Realm.getDefaultInstance();
        // There is no visibility filter here, so special offers that meet all three flags are
        // included too.
        List<Reward> result = realm.copyFromRealm(realm.where(Reward.class)
            .equalTo("belongsToApp", true)
            .equalTo("isAvailable", true)
            .equalTo("isTargeted", true)
            .findAll());
        realm.close();
        return result;
    }

    public List<Reward> getAvailableRewards() {
        // Built on getRewards, so UNKNOWN types are already excluded; missingPoints <= 0 means the
        // user has enough points.
        return CollectionUtils.filter(getRewards(), o -> o.getMissingPoints() <= 0);
    }

    public boolean hasAvailableRewards() {
        Realm realm = Realm.getDefaultInstance();
        // Catalog rewards qualify by points and special offers by not being locked; both must be
        // claimableWithReceipt. Because || short-circuits, the second count runs only when the
        // first is zero.
        boolean result = rewardsQuery(realm).equalTo("claimableWithReceipt", true).lessThanOrEqualTo("missingPoints", 0).count() > 0
            || specialOffersQuery(realm).equalTo("claimableWithReceipt", true).equalTo("isLocked", false).count() > 0;
        realm.close();
        return result;
    }

    public List<Reward> getSpecialOffersWithIds(List<Long> ids) {
        Realm realm = Realm.getDefaultInstance();
        List<Reward> result = realm.copyFromRealm(specialOffersQuery(realm).in("id", ids.toArray(new Long[ids.size()])).findAll());
        realm.close();
        return result;
    }

    /**
     * Ids in idsList go to ALREADY_ASKED_REWARDS and are flagged, whatever their other state. When
     * receiptAvailable is true, entries that are not claimable with a receipt are dropped. All
     * seven keys are always present, possibly with empty lists.
     */
    public EnumMap<RewardsType, List<? extends Reward>> getAllAvailableRewardsGroupedByType(long[] idsList, boolean receiptAvailable) {
        EnumMap<RewardsType, List<? extends Reward>> result = new EnumMap<>(RewardsType.class);

        List<Reward> askedRewards = new ArrayList<>();
        List<Reward> currentAppSpecialOffers = new ArrayList<>();
        List<Reward> currentAppClaimable = new ArrayList<>();
        List<Reward> currentAppClaimableOther = new ArrayList<>();
        List<Reward> otherAppSpecialOffers = new ArrayList<>();
        List<Reward> otherAppClaimable = new ArrayList<>();
        List<Reward> otherAppClaimableOther = new ArrayList<>();

        // Stays null when idsList is null, which skips the contains checks below.
        List<Long> alreadyClaimedRewards = null;

        if (idsList != null) {
            alreadyClaimedRewards = CollectionUtils.asList(idsList);
        }

        for (Reward offer : getSpecialOffers()) {
            // The offers are detached copies, so resetState and setAlreadyAsked change only the
            // returned objects, not Realm.
            offer.resetState();
            if (alreadyClaimedRewards != null && alreadyClaimedRewards.contains(offer.getId())) {
                askedRewards.add(offer);
                offer.setAlreadyAsked(true);
                continue;
            }
            // Special offers are bucketed by lock and visibility flags rather than by points.
            if (!offer.isLocked() && offer.isVisible()) {
                if (receiptAvailable && !offer.isClaimableWithReceipt()) continue;
                if (offer.belongsToApp()) {
                    currentAppSpecialOffers.add(offer);
                } else {
                    otherAppSpecialOffers.add(offer);
                }
            }
        }
        for (Reward reward : getRewards()) {
            // FIDZ rewards are skipped before resetState, so they land in no bucket, even when
            // their id is in idsList.
            if (reward.getRewardType() == Reward.RewardType.FIDZ) {
                continue;
            }
            reward.resetState();
            if (alreadyClaimedRewards != null && alreadyClaimedRewards.contains(reward.getId())) {
                askedRewards.add(reward);
                reward.setAlreadyAsked(true);
                continue;
            }
            // For example, missingPoints 0 with belongsToApp true, isTargeted false and
            // receiptAvailable false places the reward in CURRENT_APP_OTHER_REWARDS.
            if (reward.getMissingPoints() <= 0) {
                if (receiptAvailable && !reward.isClaimableWithReceipt()) continue;
                if (reward.belongsToApp()) {
                    if (reward.isTargeted()) {
                        currentAppClaimable.add(reward);
                    } else {
                        currentAppClaimableOther.add(reward);
                    }
                } else {
                    if (reward.isTargeted()) {
                        otherAppClaimable.add(reward);
                    } else {
                        otherAppClaimableOther.add(reward);
                    }
                }
            }
        }
        result.put(RewardsType.ALREADY_ASKED_REWARDS, askedRewards);
        result.put(RewardsType.CURRENT_APP_SPECIAL_OFFERS, currentAppSpecialOffers);
        result.put(RewardsType.CURRENT_APP_REWARDS, currentAppClaimable);
        result.put(RewardsType.CURRENT_APP_OTHER_REWARDS, currentAppClaimableOther);
        result.put(RewardsType.OTHER_APP_SPECIAL_OFFERS, otherAppSpecialOffers);
        result.put(RewardsType.OTHER_APP_REWARDS, otherAppClaimable);
        result.put(RewardsType.OTHER_APP_OTHER_REWARDS, otherAppClaimableOther);
        return result;
    }

    public List<Reward> getFidzConversionRewards() {
        List<Reward> result = CollectionUtils.filter(getRewards(), o -> o.getRewardType() == Reward.RewardType.FIDZ);
        // Comparing o2 with o1 puts available rewards first (true sorts above false), and the sort
        // is stable, so the original order is kept within each group.
        Collections.sort(result, (o1, o2) -> (Boolean.valueOf(o2.isAvailable())).compareTo(o1.isAvailable()));
        return result;
    }
}
