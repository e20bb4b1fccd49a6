/*
 * Stores one loyalty program precision as a Realm object: title, URL, two display flags, an
 * integer display rank and a list of flavor ids held as RealmLong elements. The public getters
 * read through the realmGet$ methods so that a managed instance returns stored values. No public
 * setters exist besides the realmSet$ methods.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.models.primitives.RealmLong;

import io.realm.LoyaltyProgramPrecisionRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class LoyaltyProgramPrecision extends RealmObject implements LoyaltyProgramPrecisionRealmProxyInterface {


    /**
     * Public fields can be assigned directly, which skips the realmSet$ path.
     */
    public String title;

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    /**
     * Field and accessor keep the "isObstrusive" spelling because the realmGet$/realmSet$ names
     * are built from the field name.
     */
    public boolean isObstrusiveOnSelection() {
        return realmGet$isObstrusiveOnSelection();
    }

    public boolean isDisplayedOnConfirmation() {
        return realmGet$isDisplayedOnConfirmation();
    }

    public String url;
    public boolean isObstrusiveOnSelection;
    public boolean isDisplayedOnConfirmation;


    /**
     * displayRank is a plain int; nothing here sorts by it or limits its range.
     */
    public int getDisplayRank() {
        return realmGet$displayRank();
    }

    public int displayRank;

    /**
     * Returns the list through the raw-typed realmGet$, so the RealmLong element type is not
     * checked at runtime.
     */
    public RealmList<RealmLong> getFlavorIds() {
        return realmGet$flavorIds();
    }

    public RealmList<RealmLong> flavorIds;

    @Override
    public int realmGet$displayRank() {
        return displayRank;
    }

    @Override
    public RealmList realmGet$flavorIds() {
        return flavorIds;
    }

    @Override
    public boolean realmGet$isDisplayedOnConfirmation() {
        return isDisplayedOnConfirmation;
    }

    @Override
    public boolean realmGet$isObstrusiveOnSelection() {
        return isObstrusiveOnSelection;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$displayRank(int displayRank) {
        this.displayRank = displayRank;
    }

    /**
     * Stores the given list reference as is; later changes to that list are seen through
     * getFlavorIds.
     */
    @Override
    public void realmSet$flavorIds(RealmList flavorIds) {
        this.flavorIds = flavorIds;
    }

    @Override
    public void realmSet$isDisplayedOnConfirmation(boolean isDisplayedOnConfirmation) {
        this.isDisplayedOnConfirmation = isDisplayedOnConfirmation;
    }

    @Override
    public void realmSet$isObstrusiveOnSelection(boolean isObstrusiveOnSelection) {
        this.isObstrusiveOnSelection = isObstrusiveOnSelection;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
