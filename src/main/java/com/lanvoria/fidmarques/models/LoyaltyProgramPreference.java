/*
 * Holds one loyalty-program preference row that Realm persists, keyed by preferenceId, with a
 * renewal flag and date, a name, an image URL and two program ids. Public getters read every value
 * through the realmGet$ accessors, and equals and hashCode are built from the same eight values.
 * getFormattedDate turns the renewal date into a short day/month/year string.
 */
package com.lanvoria.fidmarques.models;

import io.realm.LoyaltyProgramPreferenceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoyaltyProgramPreference extends RealmObject implements LoyaltyProgramPreferenceRealmProxyInterface {

    /**
     * Realm primary key, so a Realm holds at most one row per value; it is also the first value
     * compared in equals and the seed of hashCode.
     */
    @PrimaryKey
    long preferenceId;
    boolean renewalAvailable;
    Date renewalAvailableAt;
    long compositionId;
    String name;
    String imageUrl;
    long otherLoyaltyProgramId;
    long favoriteLoyaltyProgramId;

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads; the pattern gives two-digit day, month and year separated by slashes.
     * renewalAvailableAt must be non-null here, or format throws.
     */
    public String getFormattedDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
        return sdf.format(realmGet$renewalAvailableAt());
    }

    /**
     * Compares every stored value; the Date and String values use a null-safe test, so two nulls
     * match while null against non-null does not. Runtime classes must be identical, so instances
     * of different subclasses never compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoyaltyProgramPreference that = (LoyaltyProgramPreference) o;

        if (realmGet$preferenceId() != that.realmGet$preferenceId()) return false;
        if (realmGet$renewalAvailable() != that.realmGet$renewalAvailable()) return false;
        if (realmGet$compositionId() != that.realmGet$compositionId()) return false;
        if (realmGet$otherLoyaltyProgramId() != that.realmGet$otherLoyaltyProgramId()) return false;
        if (realmGet$favoriteLoyaltyProgramId() != that.realmGet$favoriteLoyaltyProgramId()) return false;
        if (realmGet$renewalAvailableAt() != null ? !realmGet$renewalAvailableAt().equals(that.realmGet$renewalAvailableAt()) : that.realmGet$renewalAvailableAt() != null)
            return false;
        if (realmGet$name() != null ? !realmGet$name().equals(that.realmGet$name()) : that.realmGet$name() != null) return false;
        // The outer negation turns the mismatch test into the result, true only when imageUrl also
        // matches.
        return !(realmGet$imageUrl() != null ? !realmGet$imageUrl().equals(that.realmGet$imageUrl()) : that.realmGet$imageUrl() != null);

    }

    /**
     * Combines the same eight values as equals, so equal objects hash alike. Each long is folded
     * by XOR of its high and low 32 bits, e.g. 0x100000002 gives 1 ^ 2 = 3; the boolean adds 1 or
     * 0, a null reference adds 0, and each step multiplies the running result by 31.
     */
    @Override
    public int hashCode() {
        int result = (int) (realmGet$preferenceId() ^ (realmGet$preferenceId() >>> 32));
        result = 31 * result + (realmGet$renewalAvailable() ? 1 : 0);
        result = 31 * result + (realmGet$renewalAvailableAt() != null ? realmGet$renewalAvailableAt().hashCode() : 0);
        result = 31 * result + (int) (realmGet$compositionId() ^ (realmGet$compositionId() >>> 32));
        result = 31 * result + (realmGet$name() != null ? realmGet$name().hashCode() : 0);
        result = 31 * result + (realmGet$imageUrl() != null ? realmGet$imageUrl().hashCode() : 0);
        result = 31 * result + (int) (realmGet$otherLoyaltyProgramId() ^ (realmGet$otherLoyaltyProgramId() >>> 32));
        result = 31 * result + (int) (realmGet$favoriteLoyaltyProgramId() ^ (realmGet$favoriteLoyaltyProgramId() >>> 32));
        return result;
    }

    /**
     * Getters go through realmGet$ rather than the fields, so a Realm proxy subclass overriding
     * those accessors supplies the value.
     */
    public long getPreferenceId() {
        return realmGet$preferenceId();
    }

    public boolean isRenewalAvailable() {
        return realmGet$renewalAvailable();
    }

    public Date getRenewalAvailableAt() {
        return realmGet$renewalAvailableAt();
    }

    public long getCompositionId() {
        return realmGet$compositionId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public long getOtherLoyaltyProgramId() {
        return realmGet$otherLoyaltyProgramId();
    }

    public long getFavoriteLoyaltyProgramId() {
        return realmGet$favoriteLoyaltyProgramId();
    }

    /**
     * The realmGet$/realmSet$ pairs satisfy the proxy interface by reading and writing the fields
     * of this instance directly.
     */
    @Override
    public long realmGet$compositionId() {
        return this.compositionId;
    }

    @Override
    public long realmGet$favoriteLoyaltyProgramId() {
        return this.favoriteLoyaltyProgramId;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public long realmGet$otherLoyaltyProgramId() {
        return this.otherLoyaltyProgramId;
    }

    @Override
    public long realmGet$preferenceId() {
        return this.preferenceId;
    }

    @Override
    public boolean realmGet$renewalAvailable() {
        return this.renewalAvailable;
    }

    @Override
    public Date realmGet$renewalAvailableAt() {
        return this.renewalAvailableAt;
    }

    @Override
    public void realmSet$compositionId(long compositionId) {
        this.compositionId = compositionId;
    }

    @Override
    public void realmSet$favoriteLoyaltyProgramId(long favoriteLoyaltyProgramId) {
        this.favoriteLoyaltyProgramId = favoriteLoyaltyProgramId;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$otherLoyaltyProgramId(long otherLoyaltyProgramId) {
        this.otherLoyaltyProgramId = otherLoyaltyProgramId;
    }

    @Override
    public void realmSet$preferenceId(long preferenceId) {
        this.preferenceId = preferenceId;
    }

    @Override
    public void realmSet$renewalAvailable(boolean renewalAvailable) {
        this.renewalAvailable = renewalAvailable;
    }

    @Override
    public void realmSet$renewalAvailableAt(Date renewalAvailableAt) {
        this.renewalAvailableAt = renewalAvailableAt;
    }
}
