/*
 * Turns a special-offer JSON object into a Reward that carries extra display fields, and writes it
 * back out. fromJSONObject strips the optional "special_offer" wrapper and lets Reward parse the
 * shared keys from the inner object. It then reads the offer's own keys and fixes type to 1.
 * toJSONObject starts from Reward's output and adds the same keys, so parsing and writing use
 * matching key names.
 */
package com.lanvoria.fidmarques.model;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOffer extends Reward {

    private boolean isHighlighted;

    private String specialOfferDescription;

    private String specialOfferTitle;

    private String startDate;
    private String endDate;

    private boolean isVisible;

    private String titleIntroduction;

    private String disclaimer;

    public SpecialOffer(JSONObject json, boolean isWrapped) {
        super(json, isWrapped);
    }

    public SpecialOffer(String json, boolean isWrapped) {
        super(json, isWrapped);
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean isWrapped) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {

        // The wrapper is removed here and false is passed to super, so Reward reads the inner
        // object and does not try to unwrap it a second time.
        if (isWrapped) {
            json = json.getJSONObject("special_offer");
        }

        super.fromJSONObject(json, false);


        isHighlighted = json.optBoolean("is_highlighted");
        specialOfferDescription = json.optString("special_offer_description");
        specialOfferTitle = json.optString("special_offer_title");
        startDate = json.optString("start_date");
        endDate = json.optString("end_date");
        // Unlike the other flags, a missing "is_visible" yields true, so an offer is shown unless
        // the payload hides it.
        isVisible = json.optBoolean("is_visible", true);
        titleIntroduction = json.optString("special_offer_title_introduction");
        disclaimer = json.optString("special_offer_disclaimer");

        // This runs after super.fromJSONObject, so it overrides whatever the parent parse stored
        // in type.
        type = 1;
    }

    @Override
    public JSONObject toJSONObject(boolean isWrapped) throws JSONException {
        // Wraps under the same "special_offer" key that fromJSONObject strips when isWrapped is
        // true.
        if (isWrapped)
            return new JSONObject().put("special_offer", toJSONObject());
        return toJSONObject();
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Reward's fields come first, and the offer keys are then added to that same object.
        JSONObject json = super.toJSONObject();

        json.put("is_highlighted", isHighlighted);
        json.put("special_offer_description", specialOfferDescription);
        json.put("special_offer_title", specialOfferTitle);
        json.put("start_date", startDate);
        json.put("end_date", endDate);
        json.put("is_visible", isVisible);
        json.put("special_offer_title_introduction", titleIntroduction);
        json.put("special_offer_disclaimer", disclaimer);

        return json;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public String getSpecialOfferDescription() {
        return specialOfferDescription;
    }

    public String getSpecialOfferTitle() {
        return specialOfferTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getTitleIntroduction() {
        return titleIntroduction;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
