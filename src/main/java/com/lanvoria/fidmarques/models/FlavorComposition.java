package com.lanvoria.fidmarques.models;

import com.google.gson.annotations.SerializedName;
import com.lanvoria.fidmarques.network.rest.PostProcessable;

import io.realm.RealmObject;

public class FlavorComposition extends RealmObject implements PostProcessable {
    public long compositionId;
    public String description;
    public String explanation;
    public String genericImageUrl;
    public String genericName;
    public String shortName;
    /**
     * JSON key "available" fills this field; the field name is kept as spelled.
     */
    @SerializedName("available")
    public boolean isInitialyAvailable;

    /**
     * Equals isInitialyAvailable only after postProcess() runs; later changes are independent of
     * it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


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

    @Override
    public int hashCode() {
        return (int) (compositionId ^ (compositionId >>> 32));
    }
}
