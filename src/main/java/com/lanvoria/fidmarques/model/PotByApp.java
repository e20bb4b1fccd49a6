/*
 * Holds an app name, a formatted amount and an app URL. fromJSONObject reads them from the "app",
 * "formatted_amount" and "app_url" keys, and toJSONObject writes them back under the same keys.
 * The three constructors pass their arguments straight to Entity.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class PotByApp extends Entity {

    String app;
    String formattedAmount;
    String appUrl;

    public PotByApp() {
        super();
    }

    public PotByApp(JSONObject jsonObject, boolean summary) {
        super(jsonObject, summary);
    }

    public PotByApp(String jsonString, boolean summary) {
        super(jsonString, summary);
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean summary) throws IllegalArgumentException, InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // optString turns missing keys into empty strings, so a round trip through toJSONObject
        // writes them back as present empty values.
        app = jsonObject.optString("app");
        formattedAmount = jsonObject.optString("formatted_amount");
        appUrl = jsonObject.optString("app_url");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app", app);
        json.put("formatted_amount", formattedAmount);
        json.put("app_url", appUrl);
        return json;
    }

    public String getApp() {
        return app;
    }

    public String getFormattedAmount() {
        return formattedAmount;
    }

    public String getAppUrl() {
        return appUrl;
    }

}
