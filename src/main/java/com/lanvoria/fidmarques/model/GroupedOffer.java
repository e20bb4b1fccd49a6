/*
 * Extends Reward with a multi-item offer: a minimum item count, visibility and validity dates, a
 * refund mechanic and a list of GroupedOfferItem choices. Parsing lets Reward read the shared
 * fields before adding its own, and serialization likewise starts from Reward's JSON. The items
 * carry checked flags that resetSelection clears and getSelectedItemsIdsAsJsonArray collects, so
 * the item list must have been parsed before either method is used.
 */
package com.lanvoria.fidmarques.model;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupedOffer extends Reward {

    private int minItems;
    private Date endVisibilityDate;
    private Date startDate;
    private Date endDate;
    private String refundMechanic;
    private List<GroupedOfferItem> groupedOfferItems;

    public GroupedOffer() { }

    public GroupedOffer(JSONObject jsonObject, boolean isPolymorphic) {
        super(jsonObject, isPolymorphic);
    }

    public GroupedOffer(String jsonString, boolean isPolymorphic) {
        super(jsonString, isPolymorphic);
    }

    @Override
    public void fromJSONObject(JSONObject jo, boolean isPolymorphic) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        if (isPolymorphic) {
            // Unlike optJSONObject, getJSONObject throws a JSONException when "grouped_offer" is
            // missing, so a polymorphic parse stops instead of continuing on null.
            jo = jo.getJSONObject("grouped_offer");
        }

        // false is passed because the wrapper has already been removed, so Reward reads the inner
        // object directly.
        super.fromJSONObject(jo, false);
        minItems = jo.optInt("min_items");
        endVisibilityDate = parseDate(jo.optString("end_visibility_date"));
        startDate = parseDate(jo.optString("start_date"));
        endDate = parseDate(jo.optString("end_date"));
        refundMechanic = jo.optString("refund_mechanic");
        groupedOfferItems = new ArrayList<>();
        this.addJsonArray(GroupedOfferItem.class, groupedOfferItems, jo.optJSONArray("grouped_offer_items"));

        // Assigned after the parent parse, so this value replaces whatever Reward stored in type.
        type = 2;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        jsonObject.put("min_items", minItems);
        jsonObject.put("end_visibility_date", getStringFromDate(endVisibilityDate));
        jsonObject.put("start_date", getStringFromDate(startDate));
        jsonObject.put("end_date", getStringFromDate(endDate));
        jsonObject.put("refund_mechanic", refundMechanic);

        // The items key is written only when the list exists; after the no-arg constructor it is
        // left out.
        if (groupedOfferItems != null) {
            jsonObject.put("grouped_offer_items", this.getJSONArrayFromList(GroupedOfferItem.class, groupedOfferItems));
        }
        return jsonObject;
    }

    public int getMinItems() {
        return minItems;
    }

    public Date getEndVisibilityDate() {
        return endVisibilityDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getRefundMechanic() {
        return refundMechanic;
    }

    public List<GroupedOfferItem> getGroupedOfferItems() {
        return groupedOfferItems;
    }

    /**
     * Unchecks the offer itself and each of its items.
     */
    public void resetSelection() {
        this.setChecked(false);
        for (GroupedOfferItem item : this.groupedOfferItems) {
            item.setChecked(false);
        }
    }

    /**
     * Collects the ids of checked items in list order: items 5, 7 and 9 with 7 and 9 checked give
     * [7,9], and none checked gives [].
     */
    public JSONArray getSelectedItemsIdsAsJsonArray() {
        JSONArray selectedItemsIdsAsJsonArray = new JSONArray();
        for (GroupedOfferItem item : this.groupedOfferItems) {
            if (item.isChecked()) {
                selectedItemsIdsAsJsonArray.put(item.getId());
            }
        }
        return selectedItemsIdsAsJsonArray;
    }
}
