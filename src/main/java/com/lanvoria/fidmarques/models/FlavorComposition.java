/*
 * Realm-persisted option within a flavor, holding an id, description texts, an image address and
 * names. It also keeps an availability flag read from the JSON key "available" and a separate
 * selected flag. postProcess copies availability into selection, so selected starts equal to the
 * server flag and can then change through setSelected while the original value stays intact. The
 * Realm accessors read and write the fields directly.
 */
package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.network.rest.PostProcessable;

import io.realm.FlavorCompositionRealmProxyInterface;
import io.realm.RealmObject;

public class FlavorComposition extends RealmObject implements PostProcessable, FlavorCompositionRealmProxyInterface {
    public long compositionId;
    public String description;
    public String explanation;
    public String genericImageUrl;
    public String genericName;
    public String shortName;
    /**
     * Gson fills this from "available"; it keeps the server value while selected holds the current
     * choice.
     */
    @SerializedName("available")
    public boolean isInitialyAvailable;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    /**
     * Resets selected to the server availability; running it again discards any choice made
     * through setSelected.
     */
    @Override
    public void postProcess() {
        this.selected = isInitialyAvailable;
    }

    public String getGenericName() {
        return genericName;
    }

    public long getCompositionId() {
        return compositionId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getGenericImageUrl() {
        return genericImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean isInitialyAvailable() {
        return isInitialyAvailable;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode does.
     * For compositionId 2^32+5 the halves are 1 and 5, giving 4. Only compositionId affects the
     * hash.
     */
    @Override
    public int hashCode() {
        return (int) (compositionId ^ (compositionId >>> 32));
    }

    @Override
    public long realmGet$compositionId() {
        return this.compositionId;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$explanation() {
        return this.explanation;
    }

    @Override
    public String realmGet$genericImageUrl() {
        return this.genericImageUrl;
    }

    @Override
    public String realmGet$genericName() {
        return this.genericName;
    }

    @Override
    public boolean realmGet$isInitialyAvailable() {
        return this.isInitialyAvailable;
    }

    @Override
    public boolean realmGet$selected() {
        return this.selected;
    }

    @Override
    public String realmGet$shortName() {
        return this.shortName;
    }

    @Override
    public void realmSet$compositionId(long compositionId) {
        this.compositionId = compositionId;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$explanation(String explanation) {
        this.explanation = explanation;
    }

    @Override
    public void realmSet$genericImageUrl(String genericImageUrl) {
        this.genericImageUrl = genericImageUrl;
    }

    @Override
    public void realmSet$genericName(String genericName) {
        this.genericName = genericName;
    }

    @Override
    public void realmSet$isInitialyAvailable(boolean isInitialyAvailable) {
        this.isInitialyAvailable = isInitialyAvailable;
    }

    @Override
    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }
}
