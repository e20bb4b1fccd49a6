/*
 * Holds one loyalty card's stored state as a Realm object: names, image links, dominant colour,
 * point totals, program precisions and rewards. The same object also takes part in home-screen
 * sorting. Every public getter reads through its realmGet$ accessor, and the realmGet$/realmSet$
 * pairs at the end read and write the plain fields for the proxy interface. Identity is the id
 * alone, because equals and hashCode use only it, and that is what lets the shared cardsToUpdate
 * collection find a card in hasChangedFromPreviousState. Reward targeting works by rewriting the
 * targeted flag across the whole rewards list.
 */
package com.lanvoria.fidmarques.models;

import android.content.Context;

import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.model.FidEntity;
import com.lanvoria.fidmarques.network.EntityCarrier_;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserFidzRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class UserFidz extends RealmObject implements FidEntity, HomeSortableEntity, IPreSaveProcessing,
        UserFidzRealmProxyInterface {

    /**
     * The primary key, and the only field that equals and hashCode compare.
     */
    @PrimaryKey
    public long                        id;
    public String                      name;
    public String                      backgroundImageUrl;
    public String                      imageUrl;
    public String                      versoLargeImageUrl;
    public String                      rectoLargeImageUrl;
    public String                      dominantColor;
    public int                         totalFidz;
    public int                         availableFidz;
    public RealmList<LoyaltyProgramPrecision> loyaltyProgramPrecisions;
    public RealmList<Reward>           rewards;
    /**
     * Unlike the other fields it is private, so it is written only through setFidzToDispatch or
     * its realmSet$ accessor and read through getFidzToDispatch.
     */
    private int                        fidzToDispatch;

    public UserFidz() {
    }

    public void setFidzToDispatch(int numberOfFidz) {
        this.realmSet$fidzToDispatch(numberOfFidz);
    }

    @Override
    public float getSortableValue() {
        // Returns the float just below 1, about 0.99999994: nextAfter steps from 1f toward
        // Double.MIN_VALUE, a tiny positive number that still lies below 1. Every card therefore
        // gets this same sort value.
        return Math.nextAfter(1f, Double.MIN_VALUE);
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public long getSortableId() {
        // Sorting identifies a card by the same primary key that equals uses.
        return realmGet$id();
    }

    public boolean isDisplayed() {
        return true;
    }

    @Override
    public Reward getTargetedReward() {
        // Returns the first reward flagged as targeted, in list order.
        for (Reward r : this.getRewards()) {
            if (r.isTargeted()) {
                return r;
            }
        }
        // When there are no rewards at all, a placeholder from Reward.fakeTargetedReward, built
        // with the application context, is returned instead of null.
        if (this.getRewards().isEmpty()) {
            return Reward.fakeTargetedReward(FMApplication.getContext());
        }
        // Rewards exist but none is targeted, so the first one stands in as the target.
        return this.getRewards().get(0);
    }

    @Override
    public void setTargetSetAsDefault(boolean isTargetSetAsDefault) {

    }

    @Override
    public void setTargetedReward(Reward reward) {
        // Every reward is rewritten, so an earlier target is cleared. Each reward equal to the
        // argument is marked, and if none is equal, no reward stays targeted.
        for(Reward r : this.getRewards()) {
            if( r.equals(reward) ) {
                r.setTargeted(true);
            } else {
                r.setTargeted(false);
            }
        }
    }

    @Override
    public List<Reward> getRewards() {
        return realmGet$rewards();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserFidz userFidz = (UserFidz) o;

        // Only the id is compared, so two instances with the same key but different points or
        // names count as equal.
        if (realmGet$id() != userFidz.realmGet$id()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, which keeps it
        // consistent with equals. For example, id 5 gives 5, and id 4294967296 (2^32) gives 1.
        return (int) (realmGet$id() ^ (realmGet$id() >>> 32));
    }

    @Override
    public void preSaveProcessing() {
        // no pre-save processing operation
    }

    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity sortedEntity) {
        // sortedEntity must be a UserFidz, or the cast throws ClassCastException. The card counts
        // as changed when its available points differ from the previous snapshot or when it is
        // queued in cardsToUpdate, which matches by id through equals. The result is taken before
        // the removal below; doing the removal first would always miss the queued case.
        boolean result = (((UserFidz) sortedEntity).getAvailableFidz() != getAvailableFidz())
                || (EntityCarrier_.getInstance_(context).cardsToUpdate.contains(this));
        // Removes only this card's entry from the shared cardsToUpdate set. A later call for
        // another queued card still sees that card as queued.
        EntityCarrier_.getInstance_(context).cardsToUpdate.remove(this);
        return result;
    }

    public long getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getBackgroundImageUrl() {
        return realmGet$backgroundImageUrl();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getVersoLargeImageUrl() {
        return realmGet$versoLargeImageUrl();
    }

    public String getRectoLargeImageUrl() {
        return realmGet$rectoLargeImageUrl();
    }

    @Override
    public String getDominantColor() {
        return realmGet$dominantColor();
    }

    public int getTotalFidz() {
        return realmGet$totalFidz();
    }

    public int getAvailableFidz() {
        return realmGet$availableFidz();
    }

    public List<LoyaltyProgramPrecision> getLoyaltyProgramPrecisions() {
        return realmGet$loyaltyProgramPrecisions();
    }

    public int getFidzToDispatch() {
        return realmGet$fidzToDispatch();
    }

    /**
     * These accessors read and write the fields directly and are the methods the proxy interface
     * declares; the public getters above all go through them.
     */
    @Override
    public int realmGet$availableFidz() {
        return availableFidz;
    }

    @Override
    public String realmGet$backgroundImageUrl() {
        return backgroundImageUrl;
    }

    @Override
    public String realmGet$dominantColor() {
        return dominantColor;
    }

    @Override
    public int realmGet$fidzToDispatch() {
        return fidzToDispatch;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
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
    public RealmList realmGet$rewards() {
        return rewards;
    }

    @Override
    public int realmGet$totalFidz() {
        return totalFidz;
    }

    @Override
    public String realmGet$versoLargeImageUrl() {
        return versoLargeImageUrl;
    }

    @Override
    public void realmSet$availableFidz(int availableFidz) {
        this.availableFidz = availableFidz;
    }

    @Override
    public void realmSet$backgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public void realmSet$fidzToDispatch(int fidzToDispatch) {
        this.fidzToDispatch = fidzToDispatch;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
    public void realmSet$rewards(RealmList rewards) {
        this.rewards = rewards;
    }

    @Override
    public void realmSet$totalFidz(int totalFidz) {
        this.totalFidz = totalFidz;
    }

    @Override
    public void realmSet$versoLargeImageUrl(String versoLargeImageUrl) {
        this.versoLargeImageUrl = versoLargeImageUrl;
    }
}
