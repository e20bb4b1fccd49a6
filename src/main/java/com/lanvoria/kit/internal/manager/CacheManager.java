/*
 * Persists JSON values in one private SharedPreferences file, keyed by identifier strings such as
 * the API-path constants declared here. Objects and arrays are written as JSON text and parsed
 * back on load, and addToCache combines the array load and save to append one element. Every write
 * calls commit, so it is on disk before the method returns. A key saved as an object and read as
 * an array, or the reverse, fails to parse and yields null.
 */
package com.lanvoria.kit.internal.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every entry lives in the private preferences file "com.lanvoria.kit.cache" under its
 * identifier. Values are stored as JSON text.
 */
public class CacheManager {

    // POT
    public static final String CACHE_POT = "api/v2/pot";

    // Coupons
    public static final String CACHE_COUPONS = "api/v2/coupons";

    // Receipts
    public static final String CACHE_LAST_RECEIPT = "api/v3/receipts/n";
    public static final String CACHE_RECEIPT = "api/v3/receipts/";
    public static final String CACHE_RECEIPTS = "api/v3/receipts";

    public static void saveObjectToCache(Context context, String identifier, JSONObject object) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(identifier, object.toString());
        // commit writes synchronously; its boolean result is ignored, so a failed write goes
        // unnoticed.
        editor.commit();
    }

    public static void saveObjectsToCache(Context context, String identifier, JSONArray objects) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(identifier, objects.toString());
        editor.commit();
    }

    /**
     * Returns null both when the key is absent and when the stored text is not a JSON object; the
     * parse error is only printed, never thrown.
     */
    public static JSONObject loadCachedObject(Context context, String identifier) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit.cache", Context.MODE_PRIVATE);
        String data = sp.getString(identifier, null);
        if (data != null) {
            try {
                JSONObject obj = new JSONObject(data);
                return obj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static JSONArray loadCachedObjects(Context context, String identifier) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit.cache", Context.MODE_PRIVATE);
        String data = sp.getString(identifier, null);
        if (data != null) {
            try {
                JSONArray objs = new JSONArray(data);
                return objs;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Example: stored [a] plus value b becomes [a,b]. If nothing is stored, or the stored text is
     * not an array, the result is [b] and any previous text under that key is overwritten.
     */
    public static void addToCache(Context context, String identifier, JSONObject value) {
        JSONArray arr = loadCachedObjects(context, identifier);
        if (arr == null) {
            arr = new JSONArray();
        }
        arr.put(value);
        saveObjectsToCache(context, identifier, arr);
    }

    /**
     * Removes only this one key; every other entry stays.
     */
    public static void clearCache(Context context, String identifier) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(identifier);
        editor.commit();
    }

    /**
     * Empties every identifier in the cache file at once; the pending-receipt list lives in a
     * separate preferences file and is untouched.
     */
    public static void clearAllCacheData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.lanvoria.kit.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
