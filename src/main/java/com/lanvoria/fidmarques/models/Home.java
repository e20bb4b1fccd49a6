/*
 * Aggregates a user's home data as a single Realm object: user, pots, cards, card slots, rewards,
 * transfers and related lists, plus special offers, highlights and misc that are not persisted.
 * Three hooks run around storage: preSaveProcessing folds the special-offer rewards into the
 * persisted reward list, postProcess records an onboarding preference and assigns view ids to card
 * reward categories, and cascadeDelete removes the dependent objects. hasSlotsToDiscover is shared
 * by postProcess and outside callers.
 */
package com.lanvoria.fidmarques.models;

import android.support.v4.view.ViewCompat;

import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.PostProcessable;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;

import io.realm.HomeRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class Home extends RealmObject implements ICascadeDelete, IPreSaveProcessing, PostProcessable,
        HomeRealmProxyInterface {

    /**
     * Realm primary key; a second Home saved with the same key updates the stored one.
     */
    @PrimaryKey
    public int primaryKey;

    @Ignore
    public List<SpecialOffer> specialOffers;
    @Ignore
    public List<Highlight> highlights;
    public User user;
    public Pot pot;
    @Ignore
    public Misc misc;

    public RealmList<Card> cards;
    public RealmList<LoyaltyRewardUsage> loyaltyRewardUsages;
    public RealmList<Transfer> transfers;
    public RealmList<Reward> rewards;
    public RealmList<CardSlot> cardSlots;
    public RealmList<Collector> collectors;
    public RealmList<MessageThread> messageThreads;
    public boolean hasArchivedFeeds;

    public UserFidz userFidz;
    public Pot lanvoriaPot;

    @Override
    public void preSaveProcessing() {
        for (Reward reward : (RealmList<Reward>) realmGet$rewards()){
            reward.setVisibility("CATALOG");
        }
        for (SpecialOffer offer : specialOffers){
            offer.getReward().setVisibility("SPECIAL_OFFER");
            realmGet$rewards().add(offer.getReward());
        }
        if (realmGet$userFidz() != null) {
            for (Reward reward : (RealmList<Reward>) realmGet$userFidz().realmGet$rewards()) {
                reward.setVisibility("CATALOG");
            }
        }
    }

    @Override
    public void postProcess() {
        // We store if the user has no slots to discover
        Preferences_ prefs = new Preferences_(FMApplication.getContext());
        if (hasSlotsToDiscover() && !OnboardingManager_.getInstance_(FMApplication.getContext()).isUserActivated()){
            prefs.edit().firstSubscriptionMade().put(false).apply();
        } else {
            prefs.edit().firstSubscriptionMade().put(true).apply();
        }

        // ViewCompat.generateViewId returns a distinct id on each call, so every reward category
        // of every card gets its own chipId.
        for (Card card: (RealmList<Card>) realmGet$cards()){
            for (RewardCategory category: (RealmList<RewardCategory>) card.realmGet$categories()){
                category.realmSet$chipId(ViewCompat.generateViewId());
            }
        }
    }

    @Override
    public void cascadeDelete(Realm realm) {
        realm.delete(Reward.class);
        realmGet$cards().deleteAllFromRealm();
        if (realmGet$userFidz() != null){
            realmGet$userFidz().deleteFromRealm();
        }
        realmGet$cardSlots().deleteAllFromRealm();
        realmGet$user().deleteFromRealm();
        realmGet$pot().deleteFromRealm();
        realmGet$loyaltyRewardUsages().deleteAllFromRealm();
        realmGet$transfers().deleteAllFromRealm();
    }

    /**
     * Stops at the first slot flagged to discover. An empty slot list returns false.
     */
    public boolean hasSlotsToDiscover() {
        for (CardSlot slot: (RealmList<CardSlot>) realmGet$cardSlots()){
            if (slot.isToDiscover()){
                return true;
            }
        }
        return false;
    }

    @Override
    public RealmList realmGet$cardSlots() {
        return cardSlots;
    }

    @Override
    public RealmList realmGet$cards() {
        return cards;
    }

    @Override
    public RealmList realmGet$collectors() {
        return collectors;
    }

    @Override
    public boolean realmGet$hasArchivedFeeds() {
        return hasArchivedFeeds;
    }

    @Override
    public RealmList realmGet$loyaltyRewardUsages() {
        return loyaltyRewardUsages;
    }

    @Override
    public RealmList realmGet$messageThreads() {
        return messageThreads;
    }

    @Override
    public Pot realmGet$pot() {
        return pot;
    }

    @Override
    public int realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public Pot realmGet$lanvoriaPot() {
        return lanvoriaPot;
    }

    @Override
    public RealmList realmGet$rewards() {
        return rewards;
    }

    @Override
    public RealmList realmGet$transfers() {
        return transfers;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public UserFidz realmGet$userFidz() {
        return userFidz;
    }

    @Override
    public void realmSet$cardSlots(RealmList cardSlots) {
        this.cardSlots = cardSlots;
    }

    @Override
    public void realmSet$cards(RealmList cards) {
        this.cards = cards;
    }

    @Override
    public void realmSet$collectors(RealmList collectors) {
        this.collectors = collectors;
    }

    @Override
    public void realmSet$hasArchivedFeeds(boolean hasArchivedFeeds) {
        this.hasArchivedFeeds = hasArchivedFeeds;
    }

    @Override
    public void realmSet$loyaltyRewardUsages(RealmList loyaltyRewardUsages) {
        this.loyaltyRewardUsages = loyaltyRewardUsages;
    }

    @Override
    public void realmSet$messageThreads(RealmList messageThreads) {
        this.messageThreads = messageThreads;
    }

    @Override
    public void realmSet$pot(Pot pot) {
        this.pot = pot;
    }

    @Override
    public void realmSet$primaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public void realmSet$lanvoriaPot(Pot lanvoriaPot) {
        this.lanvoriaPot = lanvoriaPot;
    }

    @Override
    public void realmSet$rewards(RealmList rewards) {
        this.rewards = rewards;
    }

    @Override
    public void realmSet$transfers(RealmList transfers) {
        this.transfers = transfers;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$userFidz(UserFidz userFidz) {
        this.userFidz = userFidz;
    }
}
