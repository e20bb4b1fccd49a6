/*
 * Holds one selectable composition of a flavor, read from and written back to JSON, with a
 * selected flag the user can change that starts from the server's availability. Parsing may unwrap
 * a "trademark_composition" wrapper. Two instances are equal when their composition ids match, so
 * list lookups ignore names and selection.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class FlavorComposition extends Entity {
    private long compositionId;
    private String genericName;
    private String shortName;
    private String genericImageUrl;
    private String description;
    private String explanation;
    private boolean initialyAvailable;
    private boolean selected;

    public FlavorComposition() {
    }

    public FlavorComposition(JSONObject entityJSONObject, boolean containsArrayKey) {
        super(entityJSONObject, containsArrayKey);
    }

    public FlavorComposition(String entityAsJSON, boolean containsArrayKey) {
        super(entityAsJSON, containsArrayKey);
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean containsListKey) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // With the flag set, fields are read from the object under "trademark_composition".
        if (containsListKey) {
            jo = jo.optJSONObject("trademark_composition");
        }
        this.compositionId = jo.optLong("composition_id");
        this.genericName = jo.optString("generic_name");
        this.shortName = jo.optString("short_name");
        this.genericImageUrl = jo.optString("generic_image_url");
        // isNull is true both for a missing key and for JSON null, so description stays null in
        // those cases instead of becoming the empty string that optString would return.
        this.description = jo.isNull("description") ? null : jo.optString("description");
        this.explanation = jo.optString("unavailability_explanation");
        this.initialyAvailable = jo.optBoolean("available");
        // When "selected" is absent or null, selection mirrors availability: {"available":true}
        // gives selected true, while {"available":true,"selected":false} gives false.
        this.selected = jo.isNull("selected") ? this.initialyAvailable : jo.optBoolean("selected");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("composition_id", this.compositionId);
        jsonObject.put("generic_name", this.genericName);
        jsonObject.put("short_name", this.shortName);
        jsonObject.put("generic_image_url", this.genericImageUrl);
        // A null description is passed to put, which makes org.json drop the key, so the written
        // object then has no "description" entry.
        jsonObject.put("description", this.description);
        jsonObject.put("unavailability_explanation", this.explanation);
        jsonObject.put("available", this.initialyAvailable);
        jsonObject.put("selected", this.selected);
        return jsonObject;
    }

    public long getCompositionId() {
        return compositionId;
    }

    public String getGenericName() {
        return genericName;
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
        return initialyAvailable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAvailable(boolean available) {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlavorComposition that = (FlavorComposition) o;

        // Only compositionId is compared; names, texts and both flags are ignored.
        return compositionId == that.compositionId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, consistent with
        // equals; an id of 4294967299 (high 1, low 3) hashes to 2.
        return (int) (compositionId ^ (compositionId >>> 32));
    }
}
