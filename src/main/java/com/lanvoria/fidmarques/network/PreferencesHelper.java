/*
 * Reads and updates two small records kept in Preferences. One is the per-program card filters,
 * stored as a single JSON object that each call parses whole and rewrites. The other is the list
 * of programs whose filter tutorial was already shown. getMap and saveMap convert between that
 * JSON and a map keyed by program id.
 */
package com.lanvoria.fidmarques.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang3.StringUtils;

@EBean
public class PreferencesHelper {

    @RootContext
    Context context;
    @Pref
    Preferences_ prefs;

    public void updateCardFilters(Long programId, @Nullable String  category) {
        Map actualFilters = getMap(prefs.cardFilters().get());
        // A null category is still stored because saveMap serializes nulls, so hasCardFilter then
        // reports true while getCardFilter returns null.
        actualFilters.put(programId, category);
        prefs.edit().cardFilters().put(saveMap(actualFilters)).apply();
    }

    public String getCardFilter(Long programId) {
        return (String) getMap(prefs.cardFilters().get()).get(programId);
    }

    public boolean hasCardFilter(Long programId) {
        return getMap(prefs.cardFilters().get()).containsKey(programId);
    }

    public boolean cardFilterTutorialShown(long loyaltyProgramId) {
        // Ids are joined with colons, and checking and marking happen together, so the first call
        // for a program returns false and every later one returns true.
        List<String> shownProgramIds = new ArrayList<>(Arrays.asList(prefs.tutorialFilterShownProgramIds().get().split(":")));
        if (!shownProgramIds.contains(String.valueOf(loyaltyProgramId))) {
            shownProgramIds.add(String.valueOf(loyaltyProgramId));
            prefs.edit().tutorialFilterShownProgramIds().put(StringUtils.join(shownProgramIds, ":")).apply();
            return false;
        } else {
            return true;
        }
    }

    private static String saveMap(Map inputMap) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.setPrettyPrinting().create();
        return gson.toJson(inputMap);
    }

    private static Map getMap(String jsonString) {
        Gson gson = new Gson();
        // The TypeToken makes Gson turn the JSON object's string keys back into Long, so lookups
        // by a Long program id match.
        Type typeOfMap = new TypeToken<Map<Long, String>>() {
        }.getType();
        return gson.fromJson(jsonString, typeOfMap);
    }
}
