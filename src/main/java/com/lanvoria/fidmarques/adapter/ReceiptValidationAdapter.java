/*
 * Lays out one receipt for validation in a RecyclerView: a summary header, then its purchases
 * sorted by line number, then, when there are missing lines, a missing-lines header row followed
 * by one row per claim, and an error footer unless onboarding mode is on. Content positions are
 * mapped to these parts by comparing them with the purchase count. The loading and refresh helpers
 * rebuild the same offsets so they can notify single rows.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.Claim;
import com.lanvoria.fidmarques.models.Purchase;
import com.lanvoria.fidmarques.models.Receipt;
import com.lanvoria.fidmarques.view.ReceiptErrorView_;
import com.lanvoria.fidmarques.view.ReceiptValidationHeaderView;
import com.lanvoria.fidmarques.view.ReceiptValidationHeaderView_;
import com.lanvoria.fidmarques.view.validation.MissingLinesHeaderView_;
import com.lanvoria.fidmarques.view.validation.NeoPurchaseView;
import com.lanvoria.fidmarques.view.validation.NeoPurchaseView_;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ReceiptValidationAdapter extends HeaderFooterRecyclerViewAdapter<Purchase, ViewGroup> {

    @RootContext
    Context context;

    Receipt receipt;

    /**
     * Hides the error footer when true; setting it triggers no refresh on its own.
     */
    private boolean onBoardingMode;

    @Override
    protected int getHeaderItemCount() {
        // The header and footer exist only once setReceipt has supplied a receipt.
        return receipt != null ? 1 : 0;
    }

    @Override
    protected int getFooterItemCount() {
        return receipt != null && !onBoardingMode ? 1 : 0;
    }

    @Override
    protected int getContentItemCount() {
        if(receipt == null) {
            return 0;
        } else {
            // Purchases, then a header row followed by the missing lines when there are any
            return (items.size() + (receipt.getMissingLines().size() > 0 ? (1 + receipt.getMissingLines().size()) : 0));
        }
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return 0;
    }

    /**
     * Example with 3 purchases and 2 missing lines: positions 0–2 are purchases, 3 is the
     * missing-lines header, and 4–5 are claims. Without missing lines no position reaches the
     * purchase count.
     */
    @Override
    protected int getContentItemViewType(int position) {
        if (position == receipt.getPurchases().size()) {
            return ItemViewType.MISSING_LINE_HEADER.ordinal();
        } else if (position > receipt.getPurchases().size()) {
            return ItemViewType.MISSING_LINE.ordinal();
        } else {
            return ItemViewType.PURCHASE.ordinal();
        }
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return ReceiptValidationHeaderView_.build(context);
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return ReceiptErrorView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The view type int is an ItemViewType ordinal, so it is turned back into the constant
        // here.
        switch (ItemViewType.values()[viewType]) {
            case PURCHASE:
                return NeoPurchaseView_.build(context);
            case MISSING_LINE_HEADER:
                return MissingLinesHeaderView_.build(context);
            case MISSING_LINE:
                return NeoPurchaseView_.build(context);
            default:
                return null;
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        ReceiptValidationHeaderView receiptValidationHeaderView = (ReceiptValidationHeaderView) holder.getView();
        receiptValidationHeaderView.bind(receipt);
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        // The missing-lines header falls to default and needs no binding.
        ItemViewType itemViewType = ItemViewType.values()[getContentItemViewType(position)];
        switch (itemViewType) {
            case PURCHASE:
                NeoPurchaseView validationView = (NeoPurchaseView) holder.getView();
                Purchase purchase = getItem(position);
                validationView.bind(purchase);
                break;
            case MISSING_LINE:
                NeoPurchaseView missingLineView = (NeoPurchaseView) holder.getView();
                // Claim index is the position minus the purchases minus the header row, e.g.
                // position 5 with 3 purchases gives claim 1.
                Claim claim = receipt.getMissingLines().get(position - receipt.getPurchases().size() - 1);
                missingLineView.bind(claim);

                break;
            default:
                break;
        }
    }

    public void addMissingLine(Claim claim) {
        receipt.getMissingLines().add(claim);
        // The new claim is the last content row, e.g. 3 purchases and one earlier claim give a
        // count of 6, so it is inserted at 5.
        notifyContentItemInserted(getContentItemCount() - 1);
    }

    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * The receipt must be non-null. Its purchase list is sorted in place by ascending line number
     * and becomes items, and the full refresh is needed because header and footer counts depend on
     * the receipt.
     */
    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
        Collections.sort(this.receipt.getPurchases(), (purchase, t1) -> Integer.valueOf(purchase.getLineNumber()).compareTo(Integer.valueOf(t1.getLineNumber())));
        setItems(receipt.getPurchases());
        notifyDataSetChanged();
    }

    public void removeMissingLineAtIndex(int index) {
        receipt.getMissingLines().remove(index);
        // Removing a claim shifts every later row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Each updated purchase is matched through indexOf and its loyalty, claim, collector and scan
     * fields are copied onto the instance the adapter already holds. Because purchases come first,
     * the list index doubles as the content position. Each updated purchase must be present in the
     * receipt, since a -1 index would make get fail.
     */
    public void updatePurchases(List<Purchase> updatedPurchases) {
        for (Purchase updatedPurchase : updatedPurchases) {
            int updatedIndex = receipt.getPurchases().indexOf(updatedPurchase);
            Purchase purchaseToUpdate = receipt.getPurchases().get(updatedIndex);
            purchaseToUpdate.setLoyaltyState(updatedPurchase.getLoyaltyState());
            purchaseToUpdate.setLoyaltyPoints(updatedPurchase.getLoyaltyPoints());
            purchaseToUpdate.setClaim(updatedPurchase.getClaim());
            purchaseToUpdate.setCollectorItem(updatedPurchase.getCollectorItem());
            purchaseToUpdate.setCollectorJoker(updatedPurchase.getCollectorJoker());
            purchaseToUpdate.setUserDenominationScan(updatedPurchase.getUserDenominationScan());
            updatedPurchase.setLoading(false);
            notifyContentItemChanged(updatedIndex);
        }
    }

    public void setPurchaseLoading(Purchase purchase) {
        purchase.setLoading(true);
        int index = items.indexOf(purchase);
        notifyContentItemChanged(index);
    }

    public void hidePurchaseLoading(Purchase purchase) {
        purchase.setLoading(false);
        int index = items.indexOf(purchase);
        notifyContentItemChanged(index);
    }

    public void setMissingLineLoading(Claim claim) {
        claim.setLoading(true);
        // Adds the purchase count and 1 for the header row, e.g. claim 0 with 2 purchases is
        // content position 3.
        int index = receipt.getMissingLines().indexOf(claim) + items.size() + 1;
        notifyContentItemChanged(index);
    }

    public void hideMissingLineLoading(Claim claim) {
        claim.setLoading(false);
        int index = receipt.getMissingLines().indexOf(claim) + items.size() + 1;
        notifyContentItemChanged(index);
    }

    public void setOnBoardingMode(boolean onBoardingMode) {
        this.onBoardingMode = onBoardingMode;
    }

    /**
     * Walks purchases and then missing lines with one running position counter, notifying every
     * row whose claim id matches. Matching purchases get the picture-provided loyalty state and a
     * reset scan.
     */
    public void updatePurchasesWithClaim(Claim claim) {
        int index = 0;
        for (Purchase item : items) {
            if (item.getClaim() != null && item.getClaim().getId() == claim.getId()) {
                item.setLoyaltyState("product_picture_provided");
                item.resetDenominationUserScan();
                notifyContentItemChanged(index);
            }
            index++;
        }

        // Skip the missing lines header row
        ++index;
        for (Claim item : receipt.getMissingLines()) {
            if (item.getId() == claim.getId()) {
                item.setPictureProvided();
                notifyContentItemChanged(index);
            }
            index++;
        }
    }

    /**
     * True when any purchase still needs a picture whose scan is incomplete, or when any
     * missing-line claim needs a product picture. It returns false when neither list has such an
     * entry.
     */
    public boolean hasPendingPicturesNeeded() {
        for (Purchase purchase : items) {
            if (purchase.isPictureNeeded() && !purchase.getUserDenominationScan().isCompleted()) {
                return true;
            }
        }
        for (Claim claim : receipt.getMissingLines()) {
            if (claim.isProductPictureNeeded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Constant order sets the view type ints, so reordering the constants changes the values
     * matched in onCreateContentItemViewHolder.
     */
    enum ItemViewType {
        PURCHASE,
        MISSING_LINE,
        MISSING_LINE_HEADER;
    }
}
