/*
 * Models one purchase line and its loyalty outcome, and takes part in the REST layer through
 * rootName and postProcess. Parceler makes it parcelable. Most status checks derive from the
 * loyaltyState string, compared without regard to case, so that single field drives the pending,
 * credited, refunded and rejected answers. Equality and hashing use only the id.
 */
package com.lanvoria.fidmarques.models;

import com.lanvoria.fidmarques.network.rest.PostProcessable;

import java.util.List;

import org.parceler.Parcel;

/**
 * Parceler reads and writes the protected fields directly through Purchase$$Parcelable, so any new
 * field must also be handled there.
 */
@Parcel
public class Purchase implements SerializableWithRootName, PostProcessable {

    /**
     * These are the finer rejection kinds derived by getRejectionState. A plain "rejected" or
     * "challenged" state maps to NOT_REJECTED.
     */
    public enum RejectionState {
        NOT_REJECTED,
        REJECTED_NO_PROGRAM,
        REJECTED_NO_SUBSCRIPTION,
        REJECTED_SUBSCRIPTION_AFTER_SHOOT,
        REJECTED_SUBSCRIPTION_AFTER_PURCHASE,
        REJECTED_DISCOUNT_ON_PURCHASE
    }

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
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

    public String getLoyaltyState() {
        return loyaltyState;
    }

    public void setLoyaltyState(String loyaltyState) {
        this.loyaltyState = loyaltyState;
    }

    public String getDenominationValue() {
        return denominationValue;
    }

    public String getFormattedLoyalty() {
        return formattedLoyalty;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public PurchaseCollectorJoker getCollectorJoker() {
        return collectorJoker;
    }

    public void setCollectorJoker(PurchaseCollectorJoker collectorJoker) {
        this.collectorJoker = collectorJoker;
    }

    public String getLoyaltyRejectionReason() {
        return loyaltyRejectionReason;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public Claim getClaim() {
        return claim;
    }

    public void setClaim(Claim claim) {
        this.claim = claim;
    }

    public RefundStatus getRefundStatus() {
        return refundStatus;
    }

    public UserDenominationScan getUserDenominationScan() {
        // Creates an empty scan on first access and keeps it, so this getter never returns null.
        if (userDenominationScan == null) userDenominationScan = new UserDenominationScan();
        return userDenominationScan;
    }

    public void setUserDenominationScan(UserDenominationScan userDenominationScan) {
        this.userDenominationScan = userDenominationScan;
    }

    protected int id;
    protected int productId;
    protected int lineNumber;
    protected int quantity;
    protected String name;
    protected String productBarCode;
    protected String claimedProductBarCode;
    protected String loyaltyState;
    protected String loyaltyRejectionReason;
    protected RefundStatus refundStatus;
    protected LoyaltyPoints loyaltyPoints;
    protected PurchaseCollectorItem collectorItem;
    protected PurchaseCollectorJoker collectorJoker;
    protected boolean loading;
    protected UserDenominationScan userDenominationScan;
    protected String imageUrl;
    protected Claim claim;
    protected String formattedLoyalty;
    protected String denominationValue;

    /**
     * Only the first element can be reached, through getIsProbablyEligibleToProgram.
     */
    protected List<TrustingProgram> isProbablyEligibleToProgram;

    /**
     * Returns null for both a null list and an empty list, and otherwise the first program.
     */
    public TrustingProgram getIsProbablyEligibleToProgram() {
        return isProbablyEligibleToProgram != null && isProbablyEligibleToProgram.size() > 0 ?
                isProbablyEligibleToProgram.get(0) : null;
    }

    /**
     * Uses the id alone, which matches equals, so purchases with equal ids hash alike.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Gives the same result as isRefunded: true for "refunded" or "pot_refunded".
     */
    public boolean hasRefund() {
        return isRefunded();
    }

    public boolean hasCollector() {
        return collectorItem != null;
    }

    public boolean hasJoker() {
        return collectorJoker != null;
    }

    public boolean hasLoyaltyPoint() { return loyaltyPoints != null; }

    /**
     * True only for the five specific rejected_* states. A state of "rejected", as set by
     * postProcess, yields NOT_REJECTED and so returns false here.
     */
    public boolean isRejected() {
        return getRejectionState() != RejectionState.NOT_REJECTED;
    }

    public boolean isPending() {
        return "pending".equalsIgnoreCase(loyaltyState) || "scanned_unmapped".equalsIgnoreCase(loyaltyState) ||
                "product_picture_provided".equalsIgnoreCase(loyaltyState);
    }

    public boolean isPictureNeeded() {
        return "product_picture_needed".equalsIgnoreCase(loyaltyState);
    }

    public boolean isCredited() {
        return "credited".equalsIgnoreCase(loyaltyState) ||
                "credited_trusting_loyalty_card".equalsIgnoreCase(loyaltyState) ||
                "credited_trusting_ean".equalsIgnoreCase(loyaltyState);
    }

    public boolean isRejectedForConflict() {
        return "rejected_for_conflict".equalsIgnoreCase(loyaltyState);
    }

    public boolean isRejectedForPromo() {
        return getRejectionState() == RejectionState.REJECTED_DISCOUNT_ON_PURCHASE;
    }

    /**
     * Needs no collector item and a state of "rejected" or "challenged" in any case. For example,
     * a purchase with no collector whose null state was turned into "rejected" by postProcess is
     * claimable.
     */
    public boolean isClaimable() {
        return collectorItem == null && ("rejected".equalsIgnoreCase(loyaltyState) ||
                "challenged".equalsIgnoreCase(loyaltyState));
    }

    /**
     * Checks each known state string in turn, ignoring case. A null state matches none of them,
     * because equalsIgnoreCase returns false for null, and falls through to NOT_REJECTED.
     */
    public RejectionState getRejectionState() {
        if ("rejected_no_loyalty_program".equalsIgnoreCase(loyaltyState)) {
            return RejectionState.REJECTED_NO_PROGRAM;
        } else if ("rejected_no_subscription".equalsIgnoreCase(loyaltyState)) {
            return RejectionState.REJECTED_NO_SUBSCRIPTION;
        } else if ("rejected_subscription_after_shoot".equalsIgnoreCase(loyaltyState)) {
            return RejectionState.REJECTED_SUBSCRIPTION_AFTER_SHOOT;
        } else if ("rejected_subscription_after_purchase".equalsIgnoreCase(loyaltyState)) {
            return RejectionState.REJECTED_SUBSCRIPTION_AFTER_PURCHASE;
        } else if ("rejected_discount_on_purchase".equalsIgnoreCase(loyaltyState)) {
            return RejectionState.REJECTED_DISCOUNT_ON_PURCHASE;
        } else {
            return RejectionState.NOT_REJECTED;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a Purchase even when the ids
        // are the same.
        if (o == null || getClass() != o.getClass()) return false;

        Purchase purchase = (Purchase) o;

        return id == purchase.id;
    }

    /**
     * Does nothing when no scan exists yet; unlike getUserDenominationScan, it does not create
     * one.
     */
    public void resetDenominationUserScan() {
        if (userDenominationScan != null) userDenominationScan.reset();
    }

    public boolean isRefunded(){
        return "refunded".equalsIgnoreCase(loyaltyState) || "pot_refunded".equalsIgnoreCase(loyaltyState);
    }

    @Override
    public String rootName() {
        // This is the name under which a purchase is wrapped in serialized payloads.
        return "purchase";
    }

    @Override
    public void postProcess() {
        // A missing state becomes "rejected". That makes isClaimable true when there is no
        // collector item, but leaves isRejected false.
        if (loyaltyState == null) loyaltyState = "rejected";
    }
}
