/*
 * One product within a grouped offer, with an id, name, image, owning loyalty program and
 * barcodes, converted to and from JSON. Barcodes travel as one comma-separated string and are held
 * as a list. The checked flag is local selection state that is never read from or written to JSON.
 */
package com.lanvoria.fidmarques.model;

import android.text.TextUtils;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupedOfferItem extends Entity {

    private long id;
    private String name;
    private String imageUrl;
    private long loyaltyProgramId;
    private List<String> barcodes;
    private boolean isChecked;

    public GroupedOfferItem() { }

    public GroupedOfferItem(JSONObject jsonObject, boolean isPolymorphic) {
        super(jsonObject, isPolymorphic);
    }

    public GroupedOfferItem(String jsonString, boolean isPolymorphic) {
        super(jsonString, isPolymorphic);
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean isPolymorphic) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (isPolymorphic) {
            // getJSONObject throws when "grouped_offer_item" is absent, so polymorphic parsing
            // requires that wrapper.
            jo = jo.getJSONObject("grouped_offer_item");
        }

        barcodes = new ArrayList<>();
        id = jo.optLong("id");
        name = jo.optString("name");
        imageUrl = jo.optString("image_url");
        loyaltyProgramId = jo.optLong("loyalty_program_id");
        String barcodesString = jo.optString("bar_codes");
        if (barcodesString != null) {
            // Splits on commas into a fixed-size list that rejects add and remove: "111,222" gives
            // ["111","222"], and a missing key (read as "") gives [""], since splitting "" yields
            // one empty element.
            barcodes = Arrays.asList(barcodesString.split(","));
        } else {
            barcodes = new ArrayList<>();
        }
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("image_url", imageUrl);
        jsonObject.put("loyalty_program_id", loyaltyProgramId);
        if (barcodes != null) {
            // TextUtils.join reverses the split, so ["111","222"] is written as "111,222".
            jsonObject.put("bar_codes", TextUtils.join(",", barcodes));
        }
        return jsonObject;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLoyaltyProgramId() { return loyaltyProgramId; }

    public List<String> getBarcodes() { return barcodes; }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
