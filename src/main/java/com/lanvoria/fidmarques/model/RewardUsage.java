/*
 * Represents one loyalty reward usage request as a PotEvent whose event date is its acceptance
 * date. It is built either from JSON through fromJSONObject, which also tags the event type, or
 * with fixed sample values for previews. toJSONObject writes the same keys back, formatting the
 * date with getStringFromDate, while fromJSONObject parses it with parseDate. The status helpers
 * compare status without regard to case.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.fidmarques.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Représente une demande de lot d'un programme de fidélité.
 */
public class RewardUsage extends PotEvent {

    private long id;
    private long programId;
    private long rewardId;
    private String status;
    private String name;
    private String imageUrl;
    private String brandName;
    private String shortStatus;
    private String longStatus;
    private double refundedAmount;
    private String formattedRefundedAmount;
    private Date acceptedAt;
    private String loyaltyProgramName;
    private String loyalyProgramImageUrl;

    /**
     * With false every field keeps its Java default, so status stays null: isCredited and
     * isPending then throw NullPointerException, while isRejected returns false.
     */
    public RewardUsage(boolean useSampleData) {
        if (useSampleData) {
            this.programId = 42;
            this.rewardId = 10;
            this.status = "CREDITED";
            this.name = "Coquillettes au jambon";
            this.imageUrl = "http://cdn.sample.example/images/coupons/staging/coupon-140-bd25383e8028e569ef8c7b1679e33fc1.png";
            this.brandName = "Lesieur";
            this.shortStatus = null;
            this.refundedAmount = 3.88;
            this.formattedRefundedAmount = "3.88\u20ac";
            // Sample data uses the current time as the acceptance date.
            this.acceptedAt = new Date();
            this.loyaltyProgramName = "Lesieur";
            this.loyalyProgramImageUrl = null;
        }
    }

    public long getId() {
        return id;
    }

    public long getProgramId() {
        return programId;
    }

    public long getRewardId() {
        return rewardId;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the brandName
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * @param brandName the brandName to set
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * @return the shortStatus
     */
    public String getShortStatus() {
        return shortStatus;
    }

    /**
     * @param shortStatus the shortStatus to set
     */
    public void setShortStatus(String shortStatus) {
        this.shortStatus = shortStatus;
    }

    /**
     * @return the longStatus
     */
    public String getLongStatus() {
        return longStatus;
    }

    /**
     * @param longStatus the longStatus to set
     */
    public void setLongStatus(String longStatus) {
        this.longStatus = longStatus;
    }

    /**
     * @return the refundedAmount
     */
    public double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    /**
     * @return the formattedRefundedAmount
     */
    public String getFormattedRefundedAmount() {
        return formattedRefundedAmount;
    }

    public Date getAcceptedAt() {
        return acceptedAt;
    }

    public String getLoyaltyProgramName() {
        return loyaltyProgramName;
    }

    public String getLoyalyProgramImageUrl() {
        return loyalyProgramImageUrl;
    }

    public RewardUsage(JSONObject jsonObject, boolean includeWrapper) {
        super(jsonObject, includeWrapper);
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean includeWrapper) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // The event type is set before the wrapper lookup, so it is assigned even if that lookup
        // then throws.
        potEventType = PotEventType.REWARDS_USAGE;
        JSONObject jo = jsonObject;
        // The wrapper key must exist when includeWrapper is true; getJSONObject throws
        // JSONException otherwise.
        if (includeWrapper)
            jo = jo.getJSONObject("loyalty_reward_usage");

        this.id = jo.optLong("id");
        this.programId = jo.optLong("loyalty_program_id");
        this.rewardId = jo.optLong("loyalty_reward_id");
        this.status = jo.optString("status");
        this.name = jo.optString("name");
        this.imageUrl = jo.optString("image_url");
        this.brandName = jo.optString("brand_name");
        this.shortStatus = jo.optString("short_status");
        this.longStatus = jo.optString("long_status");
        // A missing or non-numeric amount falls back to 0.
        this.refundedAmount = jo.optDouble("refunded_amount", 0);
        this.formattedRefundedAmount = jo.optString("formatted_refunded_amount");
        // An absent or null "accepted_at" gives a null date, so getFormattedDate returns "" and
        // getPotEventDate returns null.
        this.acceptedAt = jo.isNull("accepted_at") ? null : parseDate(jo.optString("accepted_at", null));
        this.loyaltyProgramName = jo.optString("loyalty_program_name");
        // Kept as Java null rather than an empty string, so getCircledProgramImage receives null
        // in that case.
        this.loyalyProgramImageUrl = jo.isNull("loyalty_program_image_url") ? null : jo.optString("loyalty_program_image_url");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        // Null string fields are left out, since org.json's put removes a key given null.
        jo.put("id", id)
                .put("loyalty_program_id", programId)
                .put("loyalty_reward_id", rewardId)
                .put("status", status)
                .put("name", name)
                .put("image_url", imageUrl)
                .put("brand_name", brandName)
                .put("short_status", shortStatus)
                .put("long_status", longStatus)
                .put("refunded_amount", refundedAmount)
                .put("formatted_refunded_amount", formattedRefundedAmount)
                .put("accepted_at", getStringFromDate(acceptedAt))
                .put("loyalty_program_name", loyaltyProgramName)
                .put("loyalty_program_image_url", loyalyProgramImageUrl);

        return jo;
    }

    @Override
    public Date getPotEventDate() {
        // Orders this usage among pot events by acceptance time, which may be null.
        return getAcceptedAt();
    }

    @Override
    public JSONObject toJSONObject(boolean withWrapper) throws JSONException {
        // Uses the same wrapper key that fromJSONObject unwraps.
        if (withWrapper) {
            JSONObject dest = new JSONObject();
            dest.put("loyalty_reward_usage", toJSONObject());
            return dest;
        } else {
            return toJSONObject();
        }
    }

    public boolean isCredited() {
        // Throws NullPointerException when status is null; after fromJSONObject status is at least
        // an empty string.
        return this.status.equalsIgnoreCase("CREDITED");
    }

    public boolean isPending() {
        return this.status.equalsIgnoreCase("PENDING");
    }

    public boolean isRejected() {
        // The literal comes first, so a null status returns false instead of throwing.
        return "REJECTED".equalsIgnoreCase(this.status);
    }



    public String getFormattedDate() {
        // The US locale keeps the digits ASCII whatever the device locale is. A null acceptedAt
        // gives an empty string.
        if (acceptedAt == null)
            return "";
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(acceptedAt);
    }

    public String getCircledProgramImage() {
        // loyalyProgramImageUrl may be null when the JSON held no image URL.
        return StringUtils.insertSuffixeBeforeExtension(loyalyProgramImageUrl, "circled");
    }
}
