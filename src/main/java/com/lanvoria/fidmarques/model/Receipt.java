/*
 * Represents one receipt read from JSON, with its purchases, reward usages, offer requests,
 * bonuses and missing lines. fromJSONObject fills the scalar fields and the nested lists, then
 * calls updateGroupedBrands, which buckets the loyalty points of credited or pending purchases by
 * loyalty program. toJSONObject writes most of these fields back under the same keys they were
 * read from. The query methods further down filter or map the lists that fromJSONObject fills,
 * recomputing their result on every call.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.internal.utils.CollectionUtils;
import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Receipt extends Entity {
    private int id;
    private int purchasesCount;
    private boolean isUserReviewed;
    private boolean hasContent;
    private String formattedTotal;
    private Date paidAt;
    private String message;
    private String uuid;
    /**
     * Read from the nested retailer object's image_url, unlike receiptImageUrl, which comes from
     * the receipt's own top-level image_url.
     */
    private String imageUrl;
    private String previewImageUrl;
    private String receiptImageUrl;

    /**
     * Derived from purchases and rebuilt by updateGroupedBrands; each inner list holds the loyalty
     * points of one program id.
     */
    private List<List<LoyaltyPoints>> groupedBrands;
    private ArrayList<LoyaltyPoints> loyaltyPoints;
    private ArrayList<Purchase> purchases;
    private ArrayList<RewardUsage> rewardUsages;
    private ArrayList<GroupedOfferRequest> groupedOfferRequests;
    private ReviewMethod reviewMethod;
    private ArrayList<Bonus> bonuses;
    private ArrayList<MissingLine> missingLines;

    public Receipt(final JSONObject json, boolean hasKey) {
        super(json, hasKey);
    }

    public Receipt(String json, boolean hasKey) {
        super(json, hasKey);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) { this.id = id;
    }

    public String getFormattedTotal() {
        return formattedTotal;
    }

    public void setFormattedTotal(String formattedTotal) {
        this.formattedTotal = formattedTotal;
    }

    public Date getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(Date paidAt) {
        this.paidAt = paidAt;
    }

    public int getPurchasesCount() {
        return purchasesCount;
    }

    public void setPurchasesCount(int purchasesCount) {
        this.purchasesCount = purchasesCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return receiptImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isUserReviewed() {
        return isUserReviewed;
    }

    public void setUserReviewed(boolean userReviewed) {
        isUserReviewed = userReviewed;
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public String getUuid() {
        return uuid;
    }

    public ReviewMethod getReviewMethod() {
        return reviewMethod;
    }

    public ArrayList<LoyaltyPoints> getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(ArrayList<LoyaltyPoints> loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public ArrayList<Purchase> getPurchases() {
        return purchases;
    }

    public void setPurchases(ArrayList<Purchase> purchases) {
        this.purchases = purchases;
    }

    public ArrayList<RewardUsage> getRewardUsages() {
        return rewardUsages;
    }

    public void setRewardUsages(ArrayList<RewardUsage> rewardUsages) {
        this.rewardUsages = rewardUsages;
    }

    public ArrayList<GroupedOfferRequest> getGroupedOfferRequests() { return groupedOfferRequests; }

    public ArrayList<MissingLine> getMissingLines() {
        return missingLines;
    }

    public void setMissingLines(ArrayList<MissingLine> missingLines) {
        this.missingLines = missingLines;
    }

    @Override
    public void fromJSONObject(final JSONObject jsonObject, boolean hasKey)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException {
        // When hasKey is true the fields sit under a "receipt" wrapper, and getJSONObject throws
        // JSONException if that wrapper is absent.
        JSONObject jObject = hasKey ? jsonObject.getJSONObject("receipt") : jsonObject;
        this.id = jObject.optInt("id");
        this.formattedTotal = jObject.optString("formatted_total");
        // Passing null as the fallback means a missing paid_at reaches parseDate as null rather
        // than as an empty string.
        this.paidAt = parseDate(jObject.optString("paid_at", null));
        this.purchasesCount = jObject.optInt("purchases_count");
        this.message = jObject.optString("message");
        // isNull is true both for an absent key and for JSON null, so imageUrl stays null in
        // either case instead of throwing.
        this.imageUrl = !jObject.isNull("retailer") ? jObject.getJSONObject("retailer").optString("image_url") : null;
        this.isUserReviewed = jObject.optBoolean("is_user_reviewed");
        this.hasContent = jObject.optBoolean("has_content");
        this.uuid = jObject.optString("real_uuid");
        this.purchases = new ArrayList<Purchase>();
        // Each list is created before addJsonArray runs, so it ends up empty rather than null when
        // the key is missing.
        this.addJsonArray(Purchase.class, purchases, jObject.optJSONArray("purchases"));
        this.rewardUsages = new ArrayList<RewardUsage>();
        this.addJsonArray(RewardUsage.class, rewardUsages, jObject.optJSONArray("loyalty_reward_usages"));
        this.groupedOfferRequests = new ArrayList<GroupedOfferRequest>();
        this.addJsonArray(GroupedOfferRequest.class, groupedOfferRequests, jObject.optJSONArray("grouped_offer_requests"));
        this.reviewMethod = updateReviewMethod(jObject.optString("review_method"));
        bonuses = new ArrayList<>();
        // A missing receipt_instant_rewards leaves bonuses empty; if it is present, each element
        // must wrap a receipt_instant_reward object or getJSONObject throws.
        if(jObject.has("receipt_instant_rewards")){
            JSONArray array = jObject.getJSONArray("receipt_instant_rewards");
            for(int i = 0; i < array.length(); i++){
                JSONObject json = array.getJSONObject(i).getJSONObject("receipt_instant_reward");
                bonuses.add(new Bonus(json.optString("image_url"), json.optString("displayed_bonus"), json.optInt("image_height")));
            }
        }

        this.missingLines = new ArrayList<MissingLine>();
        this.addJsonArray(MissingLine.class, missingLines, jObject.optJSONArray("claim_on_loyalty_point_with_eans"));

        this.previewImageUrl = jObject.optString("preview_image_url");
        this.receiptImageUrl = jObject.optString("image_url");
        // Runs last because it reads the purchases list filled above.
        updateGroupedBrands();

    }

    public void updateGroupedBrands() {
        // Program id 0 (purchases without loyalty points) is sorted last
        TreeMap<Integer, List<LoyaltyPoints>> groupedBrandsList = new TreeMap<Integer, List<LoyaltyPoints>>(new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                // Example: keys 5, 0 and 2 are ordered 2, 5, 0, so the no-program bucket always
                // closes the list.
                if (lhs.equals(rhs)) return 0;
                if (lhs.equals(0)) return 1;
                if (rhs.equals(0)) return -1;
                return lhs.compareTo(rhs);
            }
        });

        for (Purchase aPurchase : this.getPurchases()) {
            // Purchases that are neither credited nor pending are left out of every group.
            if (aPurchase.isCredited() || aPurchase.isPending()) {
                LoyaltyPoints loyaltyPoint = aPurchase.getLoyaltyPoints();

                Integer loyaltyProgramId;
                // A purchase without loyalty points gets a fresh placeholder tagged with program
                // 0, so it lands in the bucket that sorts last.
                if (loyaltyPoint == null) {
                    loyaltyPoint = new LoyaltyPoints();
                    loyaltyPoint.setLoyaltyProgramId(0);
                    loyaltyProgramId = 0;
                } else {
                    loyaltyProgramId = loyaltyPoint.getLoyaltyProgramId();
                }

                // A repeated program id appends to the existing bucket, so entries keep purchase
                // order within each program.
                if (!groupedBrandsList.containsKey(loyaltyProgramId)) {
                    List<LoyaltyPoints> newList = new ArrayList<LoyaltyPoints>();
                    newList.add(loyaltyPoint);
                    groupedBrandsList.put(loyaltyProgramId, newList);
                } else {
                    groupedBrandsList.get(loyaltyProgramId).add(loyaltyPoint);
                }
            }
        }

        // values() follows the comparator order, so the resulting outer list is sorted by program
        // id with program 0 at the end.
        this.groupedBrands = new ArrayList<List<LoyaltyPoints>>(groupedBrandsList.values());
    }

    public ArrayList<Bonus> getBonuses() {
        return bonuses;
    }

    private ReviewMethod updateReviewMethod(String reviewMethod) {
        // Catches a null argument and the literal text "null" that can come back for a JSON null
        // value; both fall back to SCAN.
        if(reviewMethod == null || reviewMethod.equals("null")) {
            return ReviewMethod.SCAN;
        }
        if(reviewMethod.equals("scanning_ean")) {
            return ReviewMethod.SCAN;
        }
        if (reviewMethod.equals("selecting_loyalty_program")) {
            return ReviewMethod.SELECT_CARD;
        }
        else {
            // Any unrecognized value, including an empty string from a missing key, is treated as
            // SCAN.
            return ReviewMethod.SCAN;
        }
    }

    private String getReviewMethodString() {
        switch (reviewMethod) {
            // default falls through to SCAN, mirroring updateReviewMethod, which maps unknown
            // input to SCAN.
            default:
            case SCAN:
                return "scanning_ean";
            case SELECT_CARD:
                return "selecting_loyalty_program";
        }
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("formatted_total", formattedTotal);
        jsonObject.put("paid_at", getStringFromDate(paidAt));
        jsonObject.put("purchases_count", purchasesCount);

        jsonObject.put("message", message);
        // The image URL goes back inside a retailer object, matching where fromJSONObject reads
        // it.
        final JSONObject retailer = new JSONObject();
        retailer.put("image_url", imageUrl);

        jsonObject.put("retailer", retailer);
        jsonObject.put("is_user_reviewed", isUserReviewed);
        jsonObject.put("has_content", hasContent);
        jsonObject.put("real_uuid", uuid);
        jsonObject.put("purchases", getJSONArrayFromList(Purchase.class, purchases));
        jsonObject.put("loyalty_reward_usages", getJSONArrayFromList(RewardUsage.class, rewardUsages));
        jsonObject.put("grouped_offer_requests", getJSONArrayFromList(GroupedOfferRequest.class, groupedOfferRequests));
        jsonObject.put("claim_on_loyalty_point_with_eans", getJSONArrayFromList(MissingLine.class, missingLines));
        // Written as the same string values that updateReviewMethod parses, so a round trip keeps
        // the method.
        jsonObject.put("review_method", getReviewMethodString());
        return jsonObject;
    }

    public String getShortDate() {
        // Formats as day/month/year, for example 07/03/2021; paidAt must be non-null, since
        // SimpleDateFormat.format throws on null.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        return df.format(paidAt);
    }

    /**
     * Keeps the reward usages that are not pending; together with getPendingRewards it splits
     * rewardUsages into two disjoint lists.
     */
    public List<RewardUsage> getValidatedRewards() {
        return CollectionUtils.filter(rewardUsages, new CollectionUtils.Predicate() {
            @Override
            public boolean apply(Object object) {
                return !((RewardUsage) object).isPending();
            }
        });
    }

    public List<RewardUsage> getPendingRewards() {
        return CollectionUtils.filter(rewardUsages, new CollectionUtils.Predicate() {
            @Override
            public boolean apply(Object object) {
                return ((RewardUsage) object).isPending();
            }
        });
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getReceiptImageUrl() {
        return receiptImageUrl;
    }

    public List<List<LoyaltyPoints>> getGroupedBrands() {
        return groupedBrands;
    }

    public List<Purchase> getCreditedPurchasesForProgram(final int loyaltyProgramId) {
        return CollectionUtils.filter(this.purchases, new CollectionUtils.Predicate() {
            @Override
            public boolean apply(Object object) {
                Purchase purchase = (Purchase) object;
                // Program 0 stands for the placeholder group built in updateGroupedBrands, so it
                // matches pending purchases that carry no loyalty points.
                if (loyaltyProgramId == 0) {
                    return purchase.isPending() && purchase.getLoyaltyPoints() == null;
                }
                // For a real program id, only credited purchases whose loyalty points name that
                // program are returned.
                return purchase.isCredited() && purchase.getLoyaltyPoints().getLoyaltyProgramId() == loyaltyProgramId;
            }
        });
    }

    public boolean hasMissingGroupedBrands() {
        // An empty grouping means no credited or pending purchases, so nothing can be missing.
        if (groupedBrands.size() == 0) return false;
        // Because program 0 sorts last, the inspected entry is the first of the no-program bucket
        // whenever that bucket exists; otherwise it is the first entry of the highest program id.
        return groupedBrands.get(groupedBrands.size()-1).get(0).getCount() == 0;
    }

    public long[] getExcludedRewardIds() {
        // The array has one slot per reward usage in list order, so an empty rewardUsages yields
        // an empty array.
        long[] rewardIds = new long[rewardUsages.size()];
        for (int i = 0; i < rewardUsages.size(); i++) {
            rewardIds[i] = rewardUsages.get(i).getRewardId();
        }
        return rewardIds;
    }

    public enum ReviewMethod {
        SCAN,
        SELECT_CARD
    }
}
