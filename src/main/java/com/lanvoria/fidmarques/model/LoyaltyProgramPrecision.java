/*
 * Maps one loyalty-program precision between JSON and fields: a titled entry with an optional URL,
 * two display flags, a rank and a list of flavor ids. Parsing may first unwrap a
 * loyalty_program_precisions envelope and accepts the ids under either flavor_ids or
 * loyalty_program_flavor_id. Serialising writes the flat shape with the second key, so its output
 * can be parsed again with buildFirstLevel false. Every field except the id list has a setter; the
 * list is edited through the object getFlavorIds returns.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyProgramPrecision extends Entity {

    String title;
    String url;
    boolean isObstrusiveOnSelection;
    boolean isDisplayedOnConfirmation;
    int displayRank;
    List<Long> flavorIds;


    public LoyaltyProgramPrecision(String json, boolean buildFirstLevel) {
        super(json, buildFirstLevel);
    }

    public LoyaltyProgramPrecision(JSONObject object, boolean buildFirstLevel) {
        super(object, buildFirstLevel);
    }

    @Override
    public void fromJSONObject(JSONObject object, boolean buildFirstLevel) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (buildFirstLevel) {
            // getJSONObject throws JSONException when the envelope key is absent.
            object = object.getJSONObject("loyalty_program_precisions");
        }

        this.title = object.optString("title");
        // isNull is true both for an explicit JSON null and for a missing key, so url stays null
        // in either case instead of becoming the empty string that optString would return.
        this.url = object.isNull("url") ? null : object.optString("url");
        this.isObstrusiveOnSelection = object.optBoolean("is_obstrusive_on_selection");
        this.isDisplayedOnConfirmation = object.optBoolean("is_displayed_on_confirmation");
        // An absent flag reads as false, an absent rank as 0 and an absent title as an empty
        // string.
        this.displayRank = object.optInt("display_rank");
        // The list is recreated on each parse, so ids never pile up across calls.
        this.flavorIds = new ArrayList<>();
        JSONArray array = object.optJSONArray("flavor_ids");
        // flavor_ids comes first, and the other key is read only when the first is missing or is
        // not an array. With neither key present, the list stays empty.
        if (array == null)
            array = object.optJSONArray("loyalty_program_flavor_id");
        if (array != null) {
            // getLong throws JSONException for an element that cannot be read as a number, which
            // aborts the parse partway through.
            for (int i = 0; i < array.length(); i++)
                flavorIds.add(array.getLong(i));
        }
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject object = new JSONObject();

        object.put("title", this.title);
        // org.json drops a key whose value is null, so a null url is left out and parses back to
        // null.
        object.put("url", this.url);
        object.put("is_obstrusive_on_selection", this.isObstrusiveOnSelection);
        object.put("is_displayed_on_confirmation", this.isDisplayedOnConfirmation);
        object.put("display_rank", this.displayRank);
        JSONArray jsonArray = new JSONArray();
        for(Long id : this.flavorIds){
            jsonArray.put(id);
        }
        // Ids are written under loyalty_program_flavor_id, which parsing also reads.
        object.put("loyalty_program_flavor_id", jsonArray);
        return object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isObstrusiveOnSelection() {
        return isObstrusiveOnSelection;
    }

    public void setObstrusiveOnSelection(boolean obstrusiveOnSelection) {
        isObstrusiveOnSelection = obstrusiveOnSelection;
    }

    public boolean isDisplayedOnConfirmation() {
        return isDisplayedOnConfirmation;
    }

    public void setDisplayedOnConfirmation(boolean displayedOnConfirmation) {
        isDisplayedOnConfirmation = displayedOnConfirmation;
    }

    public int getDisplayRank() {
        return displayRank;
    }

    public void setDisplayRank(int displayRank) {
        this.displayRank = displayRank;
    }

    /**
     * Returns the stored list itself, so changes made by callers alter this entity and what
     * toJSONObject writes.
     */
    public List<Long> getFlavorIds() {
        return flavorIds;
    }
}
