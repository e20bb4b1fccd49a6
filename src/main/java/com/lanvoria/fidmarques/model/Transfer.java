/*
 * Models a money transfer as a pot event that is read from and written to JSON. fromJSONObject
 * tags the event as TRANSFER, strips an optional "transfer" wrapper and fills the scalar fields,
 * parsing the two timestamps through the inherited parseDate. toJSONObject writes the same keys
 * back through getStringFromDate. createdAt also serves as the event date that getPotEventDate
 * reports. The two refund lists are never read from JSON and change only through their setters.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.fidmarques.model.pot.OtherAppPotRefund;
import com.lanvoria.fidmarques.model.pot.PotRefund;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Transfer extends PotEvent {
    private long id;
    private String formattedStatus;
    private double amount;
    private String formattedAmount;
    private Date createdAt;
    private Date sentAt;
    private String type;
    private boolean isCredited;
    List<OtherAppPotRefund> otherAppPotRefunds;
    List<PotRefund> potRefunds;


    public Transfer(String json, boolean isWrapped) {
        super(json, isWrapped);
    }

    public Transfer(JSONObject json, boolean isWrapped) {
        super(json, isWrapped);
    }

    /**
     * Builds a display sample. With true it fills only the amount, the status text and the
     * credited flag. type stays null, so isTypePaypal returns false, and createdAt also stays
     * null.
     */
    public Transfer(boolean isSample) {
        if (isSample) {
            amount = 4.9;
            formattedStatus = "Plop viré sur votre compte";
            isCredited = true;
        }
    }

    @Override
    public void fromJSONObject(JSONObject json, boolean isWrapped) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {

        // This is set before the wrapper check, so the event type is recorded even when unwrapping
        // throws a JSONException.
        potEventType = PotEventType.TRANSFER;

        if (isWrapped)
            json = json.getJSONObject("transfer");

        id = json.optLong("id");
        formattedStatus = json.optString("formatted_status");
        // A missing or non-numeric "amount" falls back to 0, keeping the value serializable.
        amount = json.optDouble("amount", 0);
        formattedAmount = json.optString("formatted_amount");
        createdAt = parseDate(json.optString("created_at", null));
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves sentAt null without calling parseDate.
        sentAt = (!json.isNull("sent_at")) ? parseDate(json.optString("sent_at", null)) : null;

        type = json.optString("type");
        isCredited = json.optBoolean("is_credited");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("formatted_status", formattedStatus);
        json.put("amount", amount);
        json.put("formatted_amount", formattedAmount);
        json.put("created_at", getStringFromDate(createdAt));
        json.put("sent_at", getStringFromDate(sentAt));
        json.put("type", type);
        json.put("is_credited", isCredited);
        return json;
    }

    @Override
    public Date getPotEventDate() {
        return createdAt;
    }

    @Override
    public JSONObject toJSONObject(boolean isWrapped) throws JSONException {
        if (isWrapped) {
            return new JSONObject().put("transfer", toJSONObject());
        }
        return toJSONObject();
    }



    public boolean isCredited() {
        return isCredited;
    }

    public String getFormattedCreatedDate() {
        // Expects createdAt to be set. The pattern is purely numeric: for example, day 5 of month
        // 3 shows as "05/03/" followed by the four-digit year.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(createdAt);
    }

    public String getFormattedTransferedDate() {
        // A transfer that has not been sent yields an empty string instead of a formatted date.
        if (sentAt == null)
            return "";
        else
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(sentAt);
    }

    public boolean isTypePaypal() {
        // Compares against the raw "type" string. A missing key parses to an empty string and a
        // null type stays null, and both give false.
        return "PaypalAccount".equals(type);
    }

    public long getId() {
        return id;
    }

    public String getFormattedStatus() {
        return formattedStatus;
    }

    public double getAmount() {
        return amount;
    }


    public String getFormattedAmount() {
        return formattedAmount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public List<PotRefund> getPotRefunds() {
        return potRefunds;
    }

    public void setPotRefunds(List<PotRefund> potRefunds) {
        this.potRefunds = potRefunds;
    }

    public List<OtherAppPotRefund> getOtherAppPotRefunds() {
        return otherAppPotRefunds;
    }

    public void setOtherAppPotRefunds(List<OtherAppPotRefund> otherAppPotRefunds) {
        this.otherAppPotRefunds = otherAppPotRefunds;
    }
}
