/*
 * Represents a user's points card. It is parsed from a "user_fidz" JSON object, written back with
 * the same keys, and used in home sorting and reward targeting. fromJSONObject fills the scalar
 * fields and rebuilds the precision list, and toJSONObject mirrors it. The rewards list starts
 * empty and is not read from JSON; callers fill it through the live list that getRewards returns,
 * and getTargetedReward and setTargetedReward both work on that list. hasChangedFromPreviousState
 * compares the points with an older snapshot and consumes this card's entry in the shared
 * cardsToUpdate collection held by EntityCarrier_.
 */
package com.lanvoria.fidmarques.model;

import android.content.Context;

import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.network.EntityCarrier_;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFidz extends Entity implements FidEntity, HomeSortableEntity {

    String backgroundImageUrl;
    String name;
    String dominantColor;
    String imageUrl;
    String versoLargeImageUrl;
    String rectoLargeImageUrl;
    long id;
    int totalFidz;
    int availableFidz;
    List<LoyaltyProgramPrecision> loyaltyProgramPrecisions;
    /**
     * Not part of the JSON; only setFidzToDispatch and getFidzToDispatch touch it.
     */
    private int fidzToDispatch;
    List<com.lanvoria.fidmarques.models.Reward> rewards = new ArrayList<>();

    public UserFidz() {
    }

    public UserFidz(JSONObject json, boolean isWrapped) {
        super(json, isWrapped);
    }

    public UserFidz(String json, boolean isWrapped) {
        super(json, isWrapped);
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean isWrapped) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (isWrapped) json = json.getJSONObject("user_fidz");
        id = json.optLong("id");
        name = json.optString("name");
        backgroundImageUrl = json.optString("background_image_url");
        imageUrl = json.optString("image_url");
        versoLargeImageUrl = json.optString("verso_large_image_url");
        rectoLargeImageUrl = json.optString("recto_large_image_url");
        dominantColor = json.optString("dominant_color");
        totalFidz = json.optInt("total_fidz");
        availableFidz = json.optInt("available_fidz");
        // A new list is created on every parse, so reparsing replaces the earlier precisions
        // instead of appending to them.
        loyaltyProgramPrecisions = new ArrayList<>();
        addJsonArray(LoyaltyProgramPrecision.class, loyaltyProgramPrecisions, json.optJSONArray("loyalty_program_precisions"));
    }

    @Override
    public JSONObject toJSONObject(boolean isWrapped) {
        // JSON errors are printed and swallowed, so callers receive null instead of an exception.
        try {
            if (isWrapped) return new JSONObject().put("user_fidz", toJSONObject());
            return toJSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("background_image_url", backgroundImageUrl);
        json.put("image_url", imageUrl);
        json.put("verso_large_image_url", versoLargeImageUrl);
        json.put("recto_large_image_url", rectoLargeImageUrl);
        json.put("dominant_color", dominantColor);
        json.put("total_fidz", totalFidz);
        json.put("available_fidz", availableFidz);
        json.put("loyalty_program_precisions", getJSONArrayFromList(LoyaltyProgramPrecision.class, loyaltyProgramPrecisions));
        return json;
    }

    @Override
    public String getDominantColor() {
        // Returns the same fixed color for every card. The parsed dominant_color value is only
        // written back by toJSONObject.
        return "#F88019";
    }

    @Override
    public boolean isDisplayed() {
        return true;
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public float getSortableValue() {
        // Largest float just below 1
        return Math.nextAfter(1.0F, Double.MIN_VALUE);
    }

    @Override
    public long getSortableId() {
        return id;
    }

    @Override
    public void setTargetSetAsDefault(boolean isTargetSetAsDefault) {

    }

    @Override
    public com.lanvoria.fidmarques.models.Reward getTargetedReward() {
        // Returns the first targeted reward. When none is targeted it falls back to index 0, and
        // with no rewards to a placeholder.
        for (com.lanvoria.fidmarques.models.Reward r : getRewards())
            if (r.isTargeted())
                return r;
        if (getRewards().isEmpty())
            return com.lanvoria.fidmarques.models.Reward.fakeTargetedReward(FMApplication.getContext());
        return getRewards().get(0);
    }

    @Override
    public void setTargetedReward(com.lanvoria.fidmarques.models.Reward reward) {
        // Each reward equal to the argument is marked targeted and every other reward is cleared.
        // Passing a reward that is not in the list clears them all, after which getTargetedReward
        // falls back to the first reward.
        for (com.lanvoria.fidmarques.models.Reward r : getRewards())
            if (r.equals(reward))
                r.setTargeted(true);
            else
                r.setTargeted(false);
    }

    @Override
    public List<com.lanvoria.fidmarques.models.Reward> getRewards() {
        return rewards;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        UserFidz userFidz = (UserFidz) o;
        // Two cards are equal when they are the same class and share an id, whatever their name,
        // points or rewards. hashCode uses the same id, so the two agree in hashed collections.
        return !(id != userFidz.id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half. This gives
        // the same result as Long.hashCode; for example, id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean hasChangedFromPreviousState(Context context, HomeSortableEntity oldState) {
        // oldState must be a UserFidz or the cast throws. The shared cardsToUpdate set is checked
        // before this card is removed from it.
        boolean hasChanged = ((UserFidz) oldState).getAvailableFidz() != getAvailableFidz()|| EntityCarrier_.getInstance_(context).cardsToUpdate.contains(this);
        // Only this card is removed, so other queued cards are still seen by their own calls.
        EntityCarrier_.getInstance_(context).cardsToUpdate.remove(this);
        return hasChanged;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVersoLargeImageUrl() {
        return versoLargeImageUrl;
    }

    public String getRectoLargeImageUrl() {
        return rectoLargeImageUrl;
    }

    public int getTotalFidz() {
        return totalFidz;
    }

    public void setTotalFidz(int totalFidz) {
        this.totalFidz = totalFidz;
    }

    public int getAvailableFidz() {
        return availableFidz;
    }

    /**
     * hasChangedFromPreviousState detects a changed value here when it compares this card against
     * an older snapshot.
     */
    public void setAvailableFidz(int availableFidz) {
        this.availableFidz = availableFidz;
    }

    public List<LoyaltyProgramPrecision> getLoyaltyProgramPrecisions() {
        return loyaltyProgramPrecisions;
    }

    public void setFidzToDispatch(int fidzToDispatch) {
        this.fidzToDispatch = fidzToDispatch;
    }

    public int getFidzToDispatch() {
        return fidzToDispatch;
    }
}
