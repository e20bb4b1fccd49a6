/*
 * Carries one saved loyalty preference: its id, renewal flag and date, composition, display name,
 * image and two related program ids. The same eight keys are read flat in fromJSONObject and
 * written flat in toJSONObject, with the date passed through the inherited parseDate and
 * getStringFromDate helpers. equals and hashCode cover all eight fields and handle null for the
 * date, name and image, so the two methods agree with each other.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyProgramPreference extends Entity {

    long preferenceId;

    boolean renewalAvailable;

    Date renewalAvailableAt;

    long compositionId;

    String name;

    String imageUrl;

    long otherLoyaltyProgramId;

    long favoriteLoyaltyProgramId;

    /**
     * Leaves the ids at 0, the flag false and the date, name and image null until fromJSONObject
     * fills them.
     */
    public LoyaltyProgramPreference() {

    }

    public LoyaltyProgramPreference(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    public LoyaltyProgramPreference(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // buildFirstLevel is ignored, so the keys are always read straight from the object given,
        // with no envelope. Missing numbers become 0 and a missing flag becomes false.
        this.preferenceId = object.optLong("preference_id");
        this.renewalAvailable = object.optBoolean("renewal_available");
        // optString never returns null, so a missing renewal_available_at reaches parseDate as an
        // empty string.
        this.renewalAvailableAt = parseDate(object.optString("renewal_available_at"));
        this.compositionId = object.optLong("composition_id");
        // A missing name or image_url becomes an empty string, not null.
        this.name = object.optString("name");
        this.imageUrl = object.optString("image_url");
        this.otherLoyaltyProgramId = object.optLong("other_loyalty_program_id");
        this.favoriteLoyaltyProgramId = object.optLong("favorite_loyalty_program_id");

    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObjectRequest = new JSONObject();
        jsonObjectRequest.put("preference_id", preferenceId);
        jsonObjectRequest.put("renewal_available", renewalAvailable);
        jsonObjectRequest.put("renewal_available_at", getStringFromDate(renewalAvailableAt));
        jsonObjectRequest.put("composition_id", compositionId);
        jsonObjectRequest.put("name", name);
        jsonObjectRequest.put("image_url", imageUrl);
        jsonObjectRequest.put("other_loyalty_program_id", otherLoyaltyProgramId);
        jsonObjectRequest.put("favorite_loyalty_program_id", favoriteLoyaltyProgramId);
        return jsonObjectRequest;
    }

    public String getFormattedDate() {
        // A new formatter on each call means no SimpleDateFormat is shared, which matters because
        // that class is not thread-safe. The pattern gives two digits each for day, month and
        // year, separated by slashes. renewalAvailableAt must be non-null here.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.FRANCE);
        return sdf.format(renewalAvailableAt);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoyaltyProgramPreference that = (LoyaltyProgramPreference) o;

        if (preferenceId != that.preferenceId) return false;
        if (renewalAvailable != that.renewalAvailable) return false;
        if (compositionId != that.compositionId) return false;
        if (otherLoyaltyProgramId != that.otherLoyaltyProgramId) return false;
        if (favoriteLoyaltyProgramId != that.favoriteLoyaltyProgramId) return false;
        // Dates are compared with Date.equals, which works to the millisecond, and two nulls count
        // as equal.
        if (renewalAvailableAt != null ? !renewalAvailableAt.equals(that.renewalAvailableAt) : that.renewalAvailableAt != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return imageUrl != null ? imageUrl.equals(that.imageUrl) : that.imageUrl == null;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in with the usual multiply-by-31 chain. Longs are folded to 32 bits
        // by XORing their two halves, and the flag adds 1 or 0.
        int result = (int) (preferenceId ^ (preferenceId >>> 32));
        result = 31 * result + (renewalAvailable ? 1 : 0);
        result = 31 * result + (renewalAvailableAt != null ? renewalAvailableAt.hashCode() : 0);
        result = 31 * result + (int) (compositionId ^ (compositionId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (int) (otherLoyaltyProgramId ^ (otherLoyaltyProgramId >>> 32));
        result = 31 * result + (int) (favoriteLoyaltyProgramId ^ (favoriteLoyaltyProgramId >>> 32));
        return result;
    }

    public long getPreferenceId() {
        return preferenceId;
    }

    public boolean isRenewalAvailable() {
        return renewalAvailable;
    }

    public Date getRenewalAvailableAt() {
        return renewalAvailableAt;
    }

    public long getCompositionId() {
        return compositionId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getOtherLoyaltyProgramId() {
        return otherLoyaltyProgramId;
    }

    public long getFavoriteLoyaltyProgramId() {
        return favoriteLoyaltyProgramId;
    }
}
