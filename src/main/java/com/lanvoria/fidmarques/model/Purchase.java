/*
 * Holds one purchase line parsed from a JSON object and writes it back under the same key names.
 * Most status checks compare the raw `loyaltyState` string, case-insensitively, against fixed
 * literals; `isClaimable` also looks at the collector item. Nested `loyalty_points` and
 * `collector_item` objects become `LoyaltyPoints` and `PurchaseCollectorItem` instances.
 * `isLoading` is local state that `fromJSONObject` and `toJSONObject` never touch. Equality
 * depends on `id` alone.
 */
package com.lanvoria.fidmarques.model;

import com.lanvoria.kit.sdk.entity.Entity;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase extends Entity {

	/**
	 * `getRejectionState` maps four specific `loyaltyState` strings to the four `REJECTED_` values
	 * and maps every other state, including null, to `NOT_REJECTED`. Plain "rejected" is not among
	 * the four, so `isClaimable` can be true while `isRejected` is false.
	 */
	public enum RejectionState {
		NOT_REJECTED,
		REJECTED_NO_PROGRAM,
		REJECTED_NO_SUBSCRIPTION,
		REJECTED_SUBSCRIPTION_AFTER_SHOOT,
		REJECTED_SUBSCRIPTION_AFTER_PURCHASE
	}

	/**
	 * The only field compared by `equals`. `optInt` leaves it 0 when the key is missing.
	 */
	private int id;
	private int productId;
	private int lineNumber;
	private int quantity;

	private String formattedLoyalty;
	private String name;
	private String productBarCode;
	/**
	 * Uses a null default when parsed, so an absent claimed code stays null, while an absent
	 * `productBarCode` becomes the empty string.
	 */
	private String claimedProductBarCode;
	/**
	 * Raw state string read by every predicate below. When the key is absent it is the empty
	 * string, so the credited, pending and refunded checks are false, `getRejectionState` gives
	 * `NOT_REJECTED` and `isScannable` is true.
	 */
	private String loyaltyState;
	private String denomination;
	private LoyaltyPoints loyaltyPoints;
	private PurchaseCollectorItem collectorItem;
	private String imageUrl;
	private String loyaltyRejectionReason;

	/**
	 * Set only when `refund_status` is present and not JSON null, otherwise it stays null. A null
	 * value here makes `toJSONObject` skip the `refund_status` block.
	 */
	private String refundStatusFormattedRefundedValue;

	/**
	 * 0 means no hint; `isProbablyEligibleToProgram` tests for non-zero. Only the first array
	 * entry fills this field and the image URL below.
	 */
	private int isProbablyEligibleToProgramId;
	private String isProbablyEligibleToProgramImageUrl;

	// Not part of API
	private boolean isLoading;

	public Purchase(JSONObject json, boolean isWrapped) {
		super(json, isWrapped);
	}

	public Purchase(String jsonString, boolean isWrapped) {
		super(jsonString, isWrapped);
	}

	public Purchase() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getFormattedLoyalty() {
		return formattedLoyalty;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductBarCode() {
		return productBarCode;
	}

	public void setProductBarCode(String productBarCode) {
		this.productBarCode = productBarCode;
	}

	public String getClaimedProductBarCode() {
		return claimedProductBarCode;
	}

	public void setClaimedProductBarCode(String productBarCode) {
		this.claimedProductBarCode = productBarCode;
	}

	public String getLoyaltyState() {
		return loyaltyState;
	}

	public void setLoyaltyState(String loyaltyState) {
		this.loyaltyState = loyaltyState;
	}

	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}

	public LoyaltyPoints getLoyaltyPoints() {
		return loyaltyPoints;
	}

	public void setLoyaltyPoints(LoyaltyPoints loyaltyPoints) {
		this.loyaltyPoints = loyaltyPoints;
	}

	public PurchaseCollectorItem getCollectorItem() {
		return collectorItem;
	}

	public void setCollectorItem(PurchaseCollectorItem collectorItem) {
		this.collectorItem = collectorItem;
	}

	public String getRefundStatusFormattedRefundedValue() {
		return refundStatusFormattedRefundedValue;
	}

	public void setRefundStatusFormattedRefundedValue(String formattedRefundedValue) {
		this.refundStatusFormattedRefundedValue = formattedRefundedValue;
	}

	public String getLoyaltyRejectionReason() {
		return loyaltyRejectionReason;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public int getIsProbablyEligibleToProgramId() {
		return isProbablyEligibleToProgramId;
	}

	public String getIsProbablyEligibleToProgramImageUrl() {
		return isProbablyEligibleToProgramImageUrl;
	}

	@Override
	public void fromJSONObject(JSONObject object, boolean isWrapped)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, JSONException {

		// Wrapped input keeps its fields under "purchase". `getJSONObject` throws `JSONException`
		// when that key is missing or is not an object.
		if (isWrapped) {
			object = object.getJSONObject("purchase");
		}
		// `optInt` yields 0 for missing or non-numeric values, so these four ints never cause a
		// parse failure.
		this.id = object.optInt("id");
		this.productId = object.optInt("product_id");
		this.lineNumber = object.optInt("line_number");
		this.quantity = object.optInt("quantity");
		this.formattedLoyalty = object.optString("formatted_loyalty");
		this.name = object.optString("name");
		this.productBarCode = object.optString("product_bar_code");
		// The explicit null default here and for `loyalty_rejection_reason` keeps "absent"
		// distinct from "empty". The other `optString` calls give "" instead.
		this.claimedProductBarCode = object.optString("claimed_product_bar_code", null);
		this.loyaltyState = object.optString("loyalty_state");
		this.denomination = object.optString("denomination_value");
		// `isNull` is true for both a missing key and JSON null, so either case leaves `imageUrl`
		// null rather than the "" that `optString` alone would return.
		this.imageUrl = object.isNull("image_url") ? null : object.optString("image_url");
		this.loyaltyRejectionReason = object.optString("loyalty_rejection_reason", null);
		// Nested objects are passed with `isWrapped` false because their fields sit at their own
		// top level. When a key is absent, the existing field is left as it was, not reset to
		// null.
		JSONObject tempObject = object.optJSONObject("loyalty_points");
		if (tempObject != null) {
			this.loyaltyPoints = new LoyaltyPoints(tempObject, false);
		}
		JSONObject collectorObject = object.optJSONObject("collector_item");
		if (collectorObject != null) {
			this.collectorItem = new PurchaseCollectorItem(collectorObject, false);
		}

		// The `isNull` guard means `getJSONObject` runs only on a present, non-null value. A
		// non-object value, such as a string, still makes it throw.
		if (!object.isNull("refund_status")) {
			JSONObject refundStatus = object.getJSONObject("refund_status");
			this.refundStatusFormattedRefundedValue = refundStatus.optString("formatted_value");
		}

		// Only element 0 is used. For example, `[{"loyalty_program_id":7,"image_url":"a.png"}]`
		// sets the id to 7 and the URL to "a.png". A non-array value or an empty array leaves both
		// fields unchanged, and a first element missing either key makes `getInt` or `getString`
		// throw.
		if (!object.isNull("is_probably_eligible_to_program")) {
			JSONArray jsonArray = object.optJSONArray("is_probably_eligible_to_program");
			JSONObject first = jsonArray != null ? jsonArray.optJSONObject(0) : null;
			if (first != null) {
				this.isProbablyEligibleToProgramId = first.getInt("loyalty_program_id");
				this.isProbablyEligibleToProgramImageUrl =  first.getString("image_url");
			}
		}


	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		// Uses the same keys that `fromJSONObject` reads. With org.json, putting a null value
		// removes the key, so null strings such as `claimedProductBarCode` are left out of the
		// output.
		JSONObject object = new JSONObject();
		object.put("id", this.id);
		object.put("product_id", this.productId);
		object.put("line_number", this.lineNumber);
		object.put("quantity", this.quantity);
		object.put("formatted_loyalty", this.formattedLoyalty);
		object.put("name", this.name);
		object.put("product_bar_code", this.productBarCode);
		object.put("claimed_product_bar_code", this.claimedProductBarCode);
		object.put("loyalty_state", this.loyaltyState);
		object.put("denomination_value", this.denomination);
		object.put("image_url", this.imageUrl);
		object.put("loyalty_rejection_reason", this.loyaltyRejectionReason);
		if (this.loyaltyPoints != null) {
			JSONObject loyaltyPoints = this.loyaltyPoints.toJSONObject();
			object.put("loyalty_points", loyaltyPoints);
		}

		// The refunded value goes into a nested object under "value".
		if (this.refundStatusFormattedRefundedValue != null) {
			JSONObject refundStatusObject = new JSONObject();
			refundStatusObject.put("value", this.refundStatusFormattedRefundedValue);
			object.put("refund_status", refundStatusObject);
		}
		return object;
	}

	/*
	 * Utility Methods
	 */

	public boolean isClaimable() {
		// True only when there is no collector item and the state is "rejected" or "challenged",
		// ignoring case.
		return this.getCollectorItem() == null
				&& ("rejected".equalsIgnoreCase(this.loyaltyState) || "challenged"
				.equalsIgnoreCase(this.loyaltyState));
	}

    public boolean isCredited() {
		// Accepts three credited variants. `isInitiallyCredited` accepts only plain "credited".
		return "credited".equalsIgnoreCase(this.loyaltyState)
				|| "credited_trusting_loyalty_card".equalsIgnoreCase(this.loyaltyState)
				|| "credited_trusting_ean".equalsIgnoreCase(this.loyaltyState);
	}

    public boolean isRejectedForConflict() {
		return "rejected_for_conflict".equalsIgnoreCase(this.loyaltyState);
	}

	public boolean isInitiallyCredited() {
		return "credited".equalsIgnoreCase(this.loyaltyState);
	}

	public boolean isPending() {
		// "scanned_unmapped" counts as pending as well.
		return "pending".equalsIgnoreCase(this.loyaltyState)
				|| "scanned_unmapped".equalsIgnoreCase(this.loyaltyState);
	}

	public boolean isScannable() {
		// Negates the two checks above, so rejected, refunded, empty or unknown states are all
		// scannable.
		return !isPending() && !isCredited();
	}

	public boolean isRefunded() {
		// `hasRefund` delegates here, so both return the same result.
		return "refunded".equalsIgnoreCase(loyaltyState) || "pot_refunded".equalsIgnoreCase(loyaltyState);
	}

	public boolean hasRefund() {
		return isRefunded();
	}

	public boolean hasLoyaltyPoint() {
		return loyaltyPoints != null;
	}

	public boolean hasCollector() {
		return collectorItem != null;
	}

	public RejectionState getRejectionState() {
		// Each literal is the receiver of `equalsIgnoreCase`, so a null `loyaltyState` falls
		// through to `NOT_REJECTED` instead of throwing.
		if ("rejected_no_loyalty_program".equalsIgnoreCase(this.loyaltyState)) {
			return RejectionState.REJECTED_NO_PROGRAM;
		}
		else if ("rejected_no_subscription".equalsIgnoreCase(this.loyaltyState)) {
			return RejectionState.REJECTED_NO_SUBSCRIPTION;
		}
		else if ("rejected_subscription_after_shoot".equalsIgnoreCase(this.loyaltyState)) {
			return RejectionState.REJECTED_SUBSCRIPTION_AFTER_SHOOT;
		}
		else if ("rejected_subscription_after_purchase".equalsIgnoreCase(this.loyaltyState)) {
			return RejectionState.REJECTED_SUBSCRIPTION_AFTER_PURCHASE;
		}
		else {
			return RejectionState.NOT_REJECTED;
		}
	}

	public boolean isRejected() {
		return getRejectionState() != RejectionState.NOT_REJECTED;
	}

	public boolean isProbablyEligibleToProgram() {
		return this.isProbablyEligibleToProgramId != 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}
		if (!(o instanceof Purchase))
			return false;

		// Compares ids only. Two purchases parsed without an `id` key both hold 0 and are equal.
		return ((Purchase) o).getId() == this.id;
	}
}
