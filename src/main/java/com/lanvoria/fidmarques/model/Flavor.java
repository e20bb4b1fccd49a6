/*
 * Maps a flavor between JSON and a Java object: an id, a list of competing flavor ids and a list
 * of FlavorComposition children, handled through the Entity helpers addJsonArray and
 * getJSONArrayFromList. fromJSONObject can first unwrap a "flavor" wrapper and then rebuilds both
 * lists from scratch. toJSONObject writes both lists back as JSON arrays.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flavor extends Entity {

    private long id;
    private List<Long> competitiveFlavorIds;
    private List<FlavorComposition> flavorCompositions;

    public Flavor() {
    }

    public Flavor(JSONObject entityJSONObject, boolean containsArrayKey) {
        super(entityJSONObject, containsArrayKey);
    }

    public Flavor(String entityAsJSON, boolean containsArrayKey) {
        super(entityAsJSON, containsArrayKey);
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean containsListKey) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // With the flag set, the fields sit one level down, as in {"flavor":{"id":3}}, and parsing
        // continues on that inner object.
        if (containsListKey) {
            jo = jo.optJSONObject("flavor");
        }
        id = jo.optLong("id");
        this.competitiveFlavorIds = new ArrayList<>();
        JSONArray competitiveFlavorIdsArray = jo.optJSONArray("competitive_flavor_ids");
        // A missing array leaves the list empty rather than null, so the loop in toJSONObject runs
        // over an empty list.
        if (competitiveFlavorIdsArray != null) {
            for (int i = 0; i < competitiveFlavorIdsArray.length(); ++i) {
                // optLong coerces each entry, so ["4","x"] becomes [4, 0].
                this.competitiveFlavorIds.add(competitiveFlavorIdsArray.optLong(i));
            }
        }
        this.flavorCompositions = new ArrayList<>();
        this.addJsonArray(FlavorComposition.class, this.flavorCompositions, jo.optJSONArray("flavor_compositions"));
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flavor_id", this.id);
        JSONArray competitiveFlavorIdsArray = new JSONArray();
        // Ids are written in list order.
        for(Long competitiveFlavorId : this.competitiveFlavorIds) {
            competitiveFlavorIdsArray.put(competitiveFlavorId);
        }
        jsonObject.put("competitive_flavor_ids", competitiveFlavorIdsArray);
        jsonObject.put("flavor_compositions", this.getJSONArrayFromList(FlavorComposition.class, this.flavorCompositions));
        return jsonObject;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Long> getCompetitiveFlavorIds() {
        return competitiveFlavorIds;
    }

    public void setCompetitiveFlavorIds(List<Long> competitiveFlavorIds) {
        this.competitiveFlavorIds = competitiveFlavorIds;
    }

    public List<FlavorComposition> getFlavorCompositions() {
        return flavorCompositions;
    }

    public void setFlavorCompositions(List<FlavorComposition> flavorCompositions) {
        this.flavorCompositions = flavorCompositions;
    }
}
