/*
 * Holds one loyalty reward read from a JSON object and writes it back as JSON, with helpers that
 * derive display text and point totals from the parsed values. fromJSONObject reads each key with
 * opt defaults and maps the "type" string to a RewardType through getTypeFromTypeString.
 * toJSONObject writes the values back under the same key names, except that flavor ids always go
 * under "loyalty_program_flavor_id". The UI state fields checked, alreadyAsked, rewardPosition and
 * card never come from JSON. card must be given through setCard before the batch getters are
 * called, and usePoints changes missingPoints and isAvailable together.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.fidmarques.utils.StringUtils;
import com.lanvoria.fidmarques.view.AvailableRewardView;
import com.lanvoria.kit.sdk.entity.Coupon;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a loyalty program reward
 */
public class Reward extends Entity{
    /**
     * Integer kinds returned by getType; fromJSONObject in this class always assigns TYPE_REWARD.
     */
    public static final int TYPE_REWARD = 0;
    public static final int TYPE_SPECIAL_OFFER = 1;
    public static final int TYPE_GROUPED_OFFER = 2;

    /**
     * Server id; equals treats 0 as unset, so two distinct rewards with id 0 never compare equal.
     */
    protected long id;
    /**
     * Point cost of the reward; getBatchFactor divides by it, so a value of 0 makes that division
     * throw ArithmeticException.
     */
    protected int value;
    protected int progressionNextValue;
    protected String progressionLimitInWords;
    protected boolean isShowableAsADiscount;
    protected String name;
    protected String description;
    protected String conditions;
    protected String imageUrl;
    protected String backgroundImageUrl;
    protected Date expiringAt;
    protected boolean belongsToApp;
    protected boolean isAvailable;
    protected boolean claimableWithReceipt;
    protected boolean claimableWithoutReceipt;
    protected boolean isTargeted;
    /**
     * Points still needed to unlock; usePoints adds to it and recomputes isAvailable from the new
     * total.
     */
    protected int missingPoints;
    protected int programId;
    protected int fidzValue;
    protected String programName;
    protected float recommendedPrice;
    protected String formattedValue;
    protected int packshotWidth;
    protected int packshotHeight;
    protected String dominantColor;
    protected String backgroundDominantColor;
    protected Coupon coupon;
    protected String formattedMissingPoints;
    protected String formattedAmount;
    protected String label;
    protected boolean isEligibilityCheckingEnabled;
    protected boolean isLocked;
    /**
     * Per-screen flags that resetState clears; neither one is read from or written to JSON.
     */
    protected boolean checked;
    protected boolean alreadyAsked;
    protected boolean isAccessibleWithFidz;
    /**
     * Derived from typeString by getTypeFromTypeString and left null until fromJSONObject runs.
     */
    protected RewardType rewardType;
    protected String typeString;
    protected int type;
    /**
     * Defaults to MIDDLE so a view can read a position before any setter is called.
     */
    protected AvailableRewardView.RewardPosition rewardPosition = AvailableRewardView.RewardPosition.MIDDLE;
    /**
     * fromJSONObject always replaces this with a new list, which may be empty but is never null
     * after parsing.
     */
    protected List<Long> flavorIds;
    private boolean exposedAtProgramSubscription;
    /**
     * Only set through setCard; getBatchFactor dereferences it and throws NullPointerException
     * while it is null.
     */
    protected Card card;

    public Reward() {
    }

    public Reward(String json, boolean includeWrapper) {
        super(json, includeWrapper);
    }

    public Reward(JSONObject jsonObject, boolean includeWrapper) {
        super(jsonObject, includeWrapper);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getProgressionNextValue() {
        return progressionNextValue;
    }

    public void setProgressionNextValue(int progressionNextValue) {
        this.progressionNextValue = progressionNextValue;
    }

    public String getProgressionLimitInWords() {
        return progressionLimitInWords;
    }

    public void setProgressionLimitInWords(String progressionLimitInWords) {
        this.progressionLimitInWords = progressionLimitInWords;
    }

    public boolean isShowableAsADiscount() {
        return isShowableAsADiscount;
    }

    public void setShowableAsADiscount(boolean showableAsADiscount) {
        isShowableAsADiscount = showableAsADiscount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public Date getExpiringAt() {
        return expiringAt;
    }

    public void setExpiringAt(Date expiringAt) {
        this.expiringAt = expiringAt;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public boolean isClaimableWithReceipt() {
        return claimableWithReceipt;
    }

    public boolean isClaimableWithoutReceipt() {
        return claimableWithoutReceipt;
    }

    public float getRecommendedPrice() {
        return recommendedPrice;
    }

    public void setRecommendedPrice(float recommendedPrice) {
        this.recommendedPrice = recommendedPrice;
    }

    public boolean isTargeted() {
        return isTargeted;
    }

    public void setTargeted(boolean targeted) {
        isTargeted = targeted;
    }

    public boolean belongsToApp() {
        return belongsToApp;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public int getMissingPoints() {
        return missingPoints;
    }

    public void setMissingPoints(int missingPoints) {
        this.missingPoints = missingPoints;
    }

    public int getFidzValue() {
        return fidzValue;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void ProgramName(String programName) {
        this.programName = programName;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public int getPackshotWidth() {
        return packshotWidth;
    }

    public int getPackshotHeight() {
        return packshotHeight;
    }

    public String getDominantColor() {
        return dominantColor;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public String getBackgroundDominantColor() {
        return backgroundDominantColor;
    }


    public String getFormattedAmount() {
        return formattedAmount;
    }


    public void setFormattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    public String getFormattedMissingPoints() {
        return formattedMissingPoints;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEligibilityCheckingEnabled() {
        return isEligibilityCheckingEnabled;
    }

    public void setEligibilityCheckingEnabled(boolean eligibilityCheckingEnabled) {
        isEligibilityCheckingEnabled = eligibilityCheckingEnabled;
    }

    public boolean isExposedAtProgramSubscription() {
        return exposedAtProgramSubscription;
    }

    public boolean isAlreadyAsked() {
        return alreadyAsked;
    }

    public void setAlreadyAsked(boolean alreadyAsked) {
        this.alreadyAsked = alreadyAsked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Clears only the two UI flags; JSON-backed fields and card stay as they are.
     */
    public void resetState(){
        checked = false;
        alreadyAsked = false;
    }

    public boolean isAccessibleWithFidz() {
        return isAccessibleWithFidz;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject, boolean includeWrapper) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // With includeWrapper the fields sit under a "reward" key, and getJSONObject throws
        // JSONException if that key is absent.
        JSONObject jo = jsonObject;
        if (includeWrapper)
            jo = jo.getJSONObject("reward");

        // Absent keys fall back to 0 or false through optLong, optInt and optBoolean, and to an
        // empty string through optString.
        id = jo.optLong("id");
        value = jo.optInt("value");
        progressionNextValue = jo.optInt("progression_next_value");
        progressionLimitInWords = jo.optString("progression_limit_in_words");
        isShowableAsADiscount = jo.optBoolean("is_showable_as_a_discount");
        name = jo.optString("name");
        description = jo.optString("description");
        conditions = jo.optString("conditions");
        imageUrl = jo.optString("image_url");
        // isNull is true for both an absent key and a JSON null, so either case stores Java null
        // instead of optString's empty string.
        backgroundImageUrl = jo.isNull("background_url")?null:jo.optString("background_url");
        isAvailable = jo.optBoolean("is_available");
        // The two claim flags default to true when absent, unlike every other boolean read here.
        claimableWithReceipt = jo.optBoolean("claimable_with_receipt", true);
        claimableWithoutReceipt =jo.optBoolean("claimable_without_receipt", true);
        isTargeted = jo.optBoolean("is_targeted");
        belongsToApp = jo.optBoolean("belongs_to_app");
        formattedValue = jo.optString("formatted_value");
        missingPoints = jo.optInt("missing_points");
        fidzValue = jo.optInt("fidz_value");
        programId = jo.optInt("loyalty_program_id");
        programName = jo.optString("loyalty_program_name");
        // An absent or non-numeric price becomes 0, then narrows from double to float.
        recommendedPrice = (float) jo.optDouble("recommended_price", 0d);
        // coupon is only assigned when the key holds an object; otherwise it keeps its previous
        // value.
        JSONObject jo_coupon = jo.optJSONObject("coupon");
        if (jo_coupon != null)
            coupon = new Coupon(jo_coupon, false);
        packshotWidth = jo.optInt("packshot_width");
        packshotHeight = jo.optInt("packshot_height");
        // An absent or null color falls back to a fixed default, and the background color to
        // "#000000".
        dominantColor = jo.isNull("dominant_color")?"#FF5A5C":jo.optString("dominant_color");
        backgroundDominantColor = jo.isNull("background_dominant_color")?"#000000":jo.optString("background_dominant_color", "#000000");
        // A fresh list on each parse keeps a second call from appending to ids from the first one.
        flavorIds = new ArrayList<>();
        JSONArray ja_flavorIds = jo.optJSONArray("flavor_ids");
        // Falls back to the key that toJSONObject writes, so a reward serialized by this class
        // reads its ids back.
        if (ja_flavorIds == null)
            ja_flavorIds = jo.optJSONArray("loyalty_program_flavor_id");
        if (ja_flavorIds != null) {
            for (int i = 0; i < ja_flavorIds.length(); i++) {
                // getLong throws JSONException if an element cannot be converted to a number.
                flavorIds.add(ja_flavorIds.getLong(i));
            }
        }
        formattedAmount = jo.optString("formatted_amount", "");
        formattedMissingPoints = jo.optString("formatted_missing_points", "");
        label = jo.optString("label");
        isLocked = jo.optBoolean("is_locked");
        // has() separates an absent key, which defaults to true, from a present value, which
        // optBoolean reads and turns into false if it is not a boolean.
        if (jo.has("is_eligibility_checking_enabled"))
            isEligibilityCheckingEnabled = jo.optBoolean("is_eligibility_checking_enabled");
        else
            isEligibilityCheckingEnabled = true; // défaut à true
        type = TYPE_REWARD;
        // An absent "type" defaults to "CouponLoyaltyReward", which maps to COUPON.
        typeString = jo.optString("type", "CouponLoyaltyReward");

        rewardType = getTypeFromTypeString(typeString);
        isAccessibleWithFidz = jo.optBoolean("is_accessible_with_fidz");
        exposedAtProgramSubscription = jo.optBoolean("expose_at_program_subscription");
    }

    /**
     * Matching is exact and case-sensitive: null gives COUPON, "CashbackLoyaltyReward" gives
     * CASHBACK, and "cashbackloyaltyreward" or any other string gives UNKNOWN.
     */
    RewardType getTypeFromTypeString(String typeString) {
        if (typeString == null)
            return RewardType.COUPON;

        switch (typeString) {
            case "CouponLoyaltyReward":
                return RewardType.COUPON;
            case "GoodyLoyaltyReward":
                return RewardType.GOODY;
            case "CashbackLoyaltyReward":
                return RewardType.CASHBACK;
            case "FidzLoyaltyReward":
                return RewardType.FIDZ;
        }
        return RewardType.UNKNOWN;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        // org.json's put removes a key when given null, so a null field such as backgroundImageUrl
        // is left out and fromJSONObject reads it back as null through isNull.
        jo.put("id", id)
                .put("value", value)
                .put("progression_next_value", progressionNextValue)
                .put("progression_limit_in_words", progressionLimitInWords)
                .put("is_showable_as_a_discount", isShowableAsADiscount)
                .put("name", name)
                .put("description", description)
                .put("conditions", conditions)
                .put("image_url", imageUrl)
                .put("background_url", backgroundImageUrl)
                .put("is_available", isAvailable)
                .put("claimable_with_receipt", claimableWithReceipt)
                .put("claimable_without_receipt", claimableWithoutReceipt)
                .put("is_targeted", isTargeted)
                .put("belongs_to_app", belongsToApp)
                .put("missing_points", missingPoints)
                .put("fidz_value", fidzValue)
                .put("loyalty_program_id", programId)
                .put("loyalty_program_name", programName)
                .put("recommended_price", recommendedPrice)
                .put("formatted_value", formattedValue)
                .put("packshot_width", packshotWidth)
                .put("packshot_height", packshotHeight)
                .put("dominant_color", dominantColor)
                .put("background_dominant_color", backgroundDominantColor)
                .put("expose_at_program_subscription", exposedAtProgramSubscription);
                // Ids go under "loyalty_program_flavor_id", the fallback key that fromJSONObject
                // checks after "flavor_ids".
                if (flavorIds!=null) {
                    JSONArray ja = new JSONArray();
                    for (Long flavorId : flavorIds) {
                        ja.put(flavorId);
                    }
                    jo.put("loyalty_program_flavor_id", ja);
                }
                jo.put("formatted_amount",formattedAmount)
                .put("formatted_missing_points", formattedMissingPoints)
                .put("label", label)
                .put("is_eligibility_checking_enabled", isEligibilityCheckingEnabled)
                .put("is_locked", isLocked)
                .put("type", typeString);
        // The coupon is nested as its own object and read back through the Coupon JSON constructor
        // with no wrapper.
        if (coupon!=null)
            jo.put("coupon", coupon.toJSONObject());
        jo.put("is_accessible_with_fidz", isAccessibleWithFidz);
        jo.put("expose_at_program_subscription", exposedAtProgramSubscription);

        return jo;
    }

    @Override
    public JSONObject toJSONObject(boolean withWrapper) throws JSONException {
        // The "reward" wrapper key matches the one fromJSONObject unwraps when includeWrapper is
        // true.
        if (!withWrapper)
            return toJSONObject();
        JSONObject dest = new JSONObject();
        dest.put("reward", toJSONObject());
        return dest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Reward reward = (Reward) o;

        // Equality rests on id alone once the classes match; an object still equals itself through
        // the identity check above, even with id 0.
        return id != 0 && id == reward.id;
    }

    public int getPointsEarned() {
        // Example: value 100 and missingPoints 30 give 70; a negative missingPoints gives more
        // than value.
        return value - missingPoints;
    }

    public String getFormattedAvailability() {
        // Halves value as a float and formats it with the default locale's currency format, so
        // value 7 gives 3.5 in that locale's currency style.
        return NumberFormat.getCurrencyInstance().format(value / 2f);
    }

    public CharSequence getMissingPointsText() {
        // Singular only for exactly 1: missingPoints 1 gives "point", while 0 or 5 give "points".
        return "Il vous manque " + missingPoints + " point" + (missingPoints == 1 ? "" : "s") + " pour pouvoir d\u00e9bloquer et profiter de cette r\u00e9compense.";
    }

    /**
     * Adds the given points to the missing points and updates the availability accordingly.
     *
     * @param thePoints points to add
     */
    public void usePoints(int thePoints) {
        // Example: missingPoints 10 and usePoints(-10) give 0, so the reward becomes available;
        // usePoints(5) from 0 gives 5 and makes it unavailable.
        setMissingPoints(getMissingPoints() + thePoints);
        isAvailable = getMissingPoints() <= 0;
    }

    public String getLightBackgroundImageUrl() {
        // backgroundImageUrl is null when the JSON had no background_url, and that null is passed
        // on unchanged.
        return StringUtils.insertSuffixeBeforeExtension(backgroundImageUrl, "light");
    }

    public String getSmallImageUrl() {
        return StringUtils.insertSuffixeBeforeExtension(imageUrl, "small");
    }

    public enum RewardType { COUPON, GOODY, FIDZ, CASHBACK, UNKNOWN}

   public String getTypeString() {
        return typeString;
    }

    public int getType() {
        return type;
    }

    public RewardType getRewardType() {
        return rewardType;
    }

    public AvailableRewardView.RewardPosition getRewardPosition() {
        return rewardPosition;
    }

    public void setRewardPosition(AvailableRewardView.RewardPosition rewardPosition) {
        this.rewardPosition = rewardPosition;
    }

    public List<Long> getLoyaltyProgramFlavorIds() {
        return flavorIds;
    }

    public String getPaybackText(){
        // GOODY rewards show label; every other type shows formattedAmount, which defaults to an
        // empty string.
        if (rewardType == RewardType.GOODY)
            return label;
        return formattedAmount;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public int getBatchValue() {
        // Example: value 100 and a batch factor of 2 give 200.
        return getValue() * getBatchFactor();
    }

    public int getBatchFidzValue() {
        return getFidzValue() * getBatchFactor();
    }

    public int getBatchFactor() {
        // Integer division: 250 available points and value 100 give 2, and 99 points give 0.
        return getCard().getAvailablePoints() / getValue();
    }

    public CharSequence getClaimConfirmationText() {
        // rewardType is only set by fromJSONObject, and a switch on a null enum throws
        // NullPointerException; COUPON, GOODY and default share one message.
        switch (rewardType) {
            case COUPON:
                return "Votre demande a bien \u00e9t\u00e9 envoy\u00e9e";
            case GOODY:
                return "Votre demande a bien \u00e9t\u00e9 envoy\u00e9e";
            case FIDZ:
                return "Vos points ont bien \u00e9t\u00e9 convertis en Fidz\u00a0!";
            case CASHBACK:
                return "Votre cagnotte a \u00e9t\u00e9 cr\u00e9dit\u00e9e\u00a0!";
            default:
                return "Votre demande a bien \u00e9t\u00e9 envoy\u00e9e";
        }
    }


}
