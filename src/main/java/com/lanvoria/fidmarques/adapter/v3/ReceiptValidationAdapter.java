/*
 * Lays out a receipt-validation screen as one flat RecyclerView list. The list holds a receipt
 * preview, then the purchases (the first two, plus a stacked row and a see-all button until
 * expanded), then validated and pending rewards with their headers and a button, then brand groups
 * padded with filler cells, and last a validation section. updateIndexes turns the receipt's list
 * sizes and the expanded flag into boundary positions kept in fields. itemTypeForPosition, the
 * position-to-item getters and onBindViewHolder all read those fields, so any change to the
 * receipt or isExpanded must be followed by updateIndexes before a notify call. Taps are passed on
 * to the ValidationAdapterListener.
 */
package com.lanvoria.fidmarques.adapter.v3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.adapter.RecyclerViewAdapterBase;
import com.lanvoria.fidmarques.adapter.ViewWrapper;
import com.lanvoria.fidmarques.model.LoyaltyPoints;
import com.lanvoria.fidmarques.model.Purchase;
import com.lanvoria.fidmarques.model.Receipt;
import com.lanvoria.fidmarques.model.RewardUsage;
import com.lanvoria.fidmarques.view.validation.ButtonView;
import com.lanvoria.fidmarques.view.validation.ButtonView_;
import com.lanvoria.fidmarques.view.validation.PurchaseView;
import com.lanvoria.fidmarques.view.validation.PurchaseView_;
import com.lanvoria.fidmarques.view.validation.ReceiptPreview;
import com.lanvoria.fidmarques.view.validation.ReceiptPreview_;
import com.lanvoria.fidmarques.view.validation.SectionHeaderView;
import com.lanvoria.fidmarques.view.validation.SectionHeaderView_;
import com.lanvoria.fidmarques.view.validation.StackedPurchasesView_;
import com.lanvoria.fidmarques.view.validation.SubsectionHeaderView;
import com.lanvoria.fidmarques.view.validation.SubsectionHeaderView_;
import com.lanvoria.fidmarques.view.validation.ValidationBrandView;
import com.lanvoria.fidmarques.view.validation.ValidationBrandView_;
import com.lanvoria.fidmarques.view.validation.ValidationButtonsView;
import com.lanvoria.fidmarques.view.validation.ValidationButtonsView_;
import com.lanvoria.fidmarques.view.validation.ValidationRewardView;
import com.lanvoria.fidmarques.view.validation.ValidationRewardView_;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class ReceiptValidationAdapter extends RecyclerViewAdapterBase<Purchase, ViewGroup> {
    /**
     * Purchases shown while collapsed; a receipt with this many or fewer starts out expanded.
     */
    private static final int INITIAL_NUMBER_OF_PURCHASES = 2;

    @RootContext
    Context context;
    /**
     * These hold colour values, not resource ids: the subclass fills them through
     * ContextCompat.getColor. primaryColor tints the pending-rewards subheader and secondaryColor
     * paints the filler cells.
     */
    @ColorRes
    int primaryColor;
    @ColorRes
    int secondaryColor;

    /**
     * Null until setReceipt is called; getItemCount reports zero meanwhile, and every other
     * position-based method assumes it is set.
     */
    private Receipt receipt;
    /**
     * When true, every purchase gets its own row and the stacked row and see-all button are
     * dropped.
     */
    boolean isExpanded;
    /**
     * Must be set before the user taps a bound row, because the click lambdas call it with no null
     * check.
     */
    ValidationAdapterListener validationAdapterListener;

    /**
     * Boundary positions computed by updateIndexes. Each "last" field is inclusive, each
     * single-row field is exact, and -1 means the row is absent.
     */
    private int lastPurchaseIndex;
    private int stackedPurchasesIndex;
    private int seeAllReceiptButtonIndex;
    private int rewardsHeaderIndex;
    private int lastRewardIndex;
    private int rewardsSubHeaderIndex;
    private int lastForgottenRewardIndex;
    private int forgottenRewardsButtonIndex;
    private int pointsHeaderIndex;
    private int lastBrandIndex;
    private int lastSpanIndex;
    private int forgottenPointsButtonIndex;
    private int validationHeaderIndex;
    private int validationButtonsIndex;

    public void setValidationAdapterListener(ValidationAdapterListener validationAdapterListener) {
        this.validationAdapterListener = validationAdapterListener;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    /**
     * Only ever sets isExpanded to true, so a receipt with more than INITIAL_NUMBER_OF_PURCHASES
     * purchases keeps whatever expansion state the adapter already had.
     */
    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
        if (receipt.getPurchases().size() <= INITIAL_NUMBER_OF_PURCHASES) isExpanded = true;
        updateIndexes();
        notifyDataSetChanged();
    }

    /**
     * The old positions are saved before updateIndexes so the removal notices name the rows as
     * they were. The inserted range starts at position 3, right after the preview at 0 and the two
     * purchases already shown, and covers purchasesCount minus two rows.
     */
    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
        int oldStackedPurchasesIndex = stackedPurchasesIndex;
        int oldSeeAllReceiptButtonIndex = seeAllReceiptButtonIndex;
        updateIndexes();
        notifyItemRangeInserted(INITIAL_NUMBER_OF_PURCHASES + 1, receipt.getPurchasesCount() - INITIAL_NUMBER_OF_PURCHASES);
        notifyItemRemoved(oldStackedPurchasesIndex);
        notifyItemRemoved(oldSeeAllReceiptButtonIndex);
    }

    public void refreshData() {
        updateIndexes();
        notifyDataSetChanged();
    }

    /**
     * Swaps each purchase in place, then issues one full refresh after the loop.
     */
    public void updatePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            updatePurchase(purchase);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the stored purchase equal to the given one with indexOf and replaces it, so the
     * purchase must already be in the receipt. The list row is index + 1 because position 0 is the
     * preview.
     */
    public void updatePurchase(Purchase purchase) {
        int index = receipt.getPurchases().indexOf(purchase);
        receipt.getPurchases().set(index, purchase);
        notifyItemChanged(index + 1);
    }

    /**
     * Each boundary builds on the one before it. For example, 5 purchases while collapsed give
     * lastPurchaseIndex 2, stacked row 3, see-all 4 and rewards header 5. Two validated rewards
     * make lastRewardIndex 7. One pending reward puts the subheader at 8 and
     * lastForgottenRewardIndex at 9. The forgotten-rewards button is 10 and the points header 11.
     * Four brand groups end at 15. If getNumColumns() returns 3, then 3 - 4 % 3 = 2 fillers end at
     * 17. Then come missing-points 18, validation header 19 and buttons 20, so getItemCount is 21.
     */
    private void updateIndexes() {
        lastPurchaseIndex = isExpanded ? receipt.getPurchases().size() : INITIAL_NUMBER_OF_PURCHASES;
        stackedPurchasesIndex = isExpanded ? -1 : lastPurchaseIndex + 1;
        seeAllReceiptButtonIndex = isExpanded ? -1 : stackedPurchasesIndex + 1;
        rewardsHeaderIndex = (isExpanded ? lastPurchaseIndex : seeAllReceiptButtonIndex) + 1;
        lastRewardIndex = rewardsHeaderIndex + receipt.getValidatedRewards().size();
        rewardsSubHeaderIndex = lastRewardIndex + (receipt.getPendingRewards().size() > 0 ? 1 : 0);
        lastForgottenRewardIndex = rewardsSubHeaderIndex + receipt.getPendingRewards().size();
        forgottenRewardsButtonIndex = lastForgottenRewardIndex + 1;
        pointsHeaderIndex = forgottenRewardsButtonIndex + 1;
        lastBrandIndex = pointsHeaderIndex + receipt.getGroupedBrands().size();
        lastSpanIndex = lastBrandIndex + getSpanCount();
        forgottenPointsButtonIndex = lastSpanIndex + 1;
        validationHeaderIndex = forgottenPointsButtonIndex + 1;
        validationButtonsIndex = validationHeaderIndex + 1;
    }

    @Override
    public int getItemCount() {
        // The validation buttons row is always last, so its position plus one is the row count.
        return receipt != null ? validationButtonsIndex + 1 : 0;
    }

    // Number of filler cells placed after the last brand to complete its row.
    int getSpanCount() {
        return getNumColumns() - receipt.getGroupedBrands().size() % getNumColumns();
    }

    /**
     * Brand and filler cells take one grid column each and every other row takes 3, whatever
     * numColumns is passed in.
     */
    @Override
    public int getSpanCount(int position, int numColumns) {
        return itemTypeForPosition(position) == ReceiptValidationItemType.BRAND
                || itemTypeForPosition(position) == ReceiptValidationItemType.SPAN ? 1 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypeForPosition(position).ordinal();
    }

    /**
     * The checks run in ascending position order and the range tests use <=, so each branch only
     * sees positions beyond the earlier boundaries. With no pending rewards, rewardsSubHeaderIndex
     * equals lastRewardIndex; the REWARD range test (or the rewards header test) catches that
     * position first, so no subheader shows. When expanded, the -1 indexes can't match because
     * position 0 is handled first.
     */
    public ReceiptValidationItemType itemTypeForPosition(int position) {
        if (position == 0) {
            return ReceiptValidationItemType.RECEIPT_PREVIEW;
        } else if (position <= lastPurchaseIndex) {
            return ReceiptValidationItemType.PURCHASE;
        } else if (position == stackedPurchasesIndex) {
            return ReceiptValidationItemType.STACKED_PUCHASES;
        } else if (position == seeAllReceiptButtonIndex) {
            return ReceiptValidationItemType.BUTTON;
        } else if (position == rewardsHeaderIndex) {
            return ReceiptValidationItemType.SECTION_HEADER;
        } else if (position <= lastRewardIndex) {
            return ReceiptValidationItemType.REWARD;
        } else if (position == rewardsSubHeaderIndex) {
            return ReceiptValidationItemType.SUBSECTION_HEADER;
        } else if (position <= lastForgottenRewardIndex) {
            return ReceiptValidationItemType.REWARD;
        } else if (position == forgottenRewardsButtonIndex) {
            return ReceiptValidationItemType.BUTTON;
        } else if (position == pointsHeaderIndex) {
            return ReceiptValidationItemType.SECTION_HEADER;
        } else if (position <= lastBrandIndex) {
            return ReceiptValidationItemType.BRAND;
        } else if (position <= lastSpanIndex) {
            return ReceiptValidationItemType.SPAN;
        } else if (position == forgottenPointsButtonIndex) {
            return ReceiptValidationItemType.BUTTON;
        } else if (position == validationHeaderIndex) {
            return ReceiptValidationItemType.SECTION_HEADER;
        } else if (position == validationButtonsIndex) {
            return ReceiptValidationItemType.VALIDATION_BUTTONS;
        }
        // Reached only for positions beyond validationButtonsIndex.
        return ReceiptValidationItemType.NONE;
    }

    /**
     * Views are chosen by comparing the view type with enum ordinals. Filler cells are plain
     * FrameLayouts painted secondaryColor, and NONE gets null.
     */
    @Override
    protected ViewGroup onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == ReceiptValidationItemType.RECEIPT_PREVIEW.ordinal()) {
            return ReceiptPreview_.build(context);
        } else if (viewType == ReceiptValidationItemType.PURCHASE.ordinal()) {
            return PurchaseView_.build(context);
        } else if (viewType == ReceiptValidationItemType.STACKED_PUCHASES.ordinal()) {
            return StackedPurchasesView_.build(context);
        } else if (viewType == ReceiptValidationItemType.BUTTON.ordinal()) {
            return ButtonView_.build(context);
        } else if (viewType == ReceiptValidationItemType.SECTION_HEADER.ordinal()) {
            return SectionHeaderView_.build(context);
        } else if (viewType == ReceiptValidationItemType.REWARD.ordinal()) {
            return ValidationRewardView_.build(context);
        } else if (viewType == ReceiptValidationItemType.SUBSECTION_HEADER.ordinal()) {
            return SubsectionHeaderView_.build(context);
        } else if (viewType == ReceiptValidationItemType.BRAND.ordinal()) {
            return ValidationBrandView_.build(context);
        } else if (viewType == ReceiptValidationItemType.SPAN.ordinal()) {
            FrameLayout view = new FrameLayout(context);
            view.setBackgroundColor(secondaryColor);
            return view;
        } else if (viewType == ReceiptValidationItemType.VALIDATION_BUTTONS.ordinal()) {
            return ValidationButtonsView_.build(context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        ViewGroup view = holder.getView();
        switch (itemTypeForPosition(position)) {
            case RECEIPT_PREVIEW:
                ReceiptPreview receiptPreview = (ReceiptPreview) view;
                receiptPreview.bind(receipt.getPreviewImageUrl(), receipt.getImageUrl());
                break;
            // The listener is cleared for non-claimable purchases because row views are recycled
            // and may still carry a listener from an earlier claimable purchase.
            case PURCHASE:
                Purchase purchase = getPurchaseForPosition(position);
                PurchaseView purchaseView = (PurchaseView) view;
                purchaseView.bind(purchase);
                if (purchase.isClaimable()) {
                    view.setOnClickListener(v -> validationAdapterListener.purchaseSelected(purchase));
                } else {
                    view.setOnClickListener(null);
                }
                break;
            // All three button rows share one view type, so the position decides which kind is
            // bound.
            case BUTTON:
                ButtonView buttonView = (ButtonView) view;
                if (position == seeAllReceiptButtonIndex) {
                    buttonView.setType(ButtonView.Type.PURCHASES);
                    // Expands in place, which recomputes the indexes and announces the new
                    // purchase rows.
                    buttonView.getButton().setOnClickListener(v -> setIsExpanded(true));
                } else if (position == forgottenRewardsButtonIndex) {
                    buttonView.setType(ButtonView.Type.REWARDS);
                    buttonView.getButton().setOnClickListener(v -> validationAdapterListener.rewardsForgottenClick());
                } else if (position == forgottenPointsButtonIndex) {
                    buttonView.setType(ButtonView.Type.POINTS);
                    buttonView.getButton().setOnClickListener(v -> validationAdapterListener.missingPointsClick());
                }
                break;
            case SECTION_HEADER:
                SectionHeaderView sectionHeaderView = (SectionHeaderView) view;
                if (position == rewardsHeaderIndex) {
                    // The rewards header is told whether any validated rewards exist.
                    boolean hasRewardsToSubmit = receipt.getValidatedRewards().size() > 0;
                    sectionHeaderView.setType(SectionHeaderView.Type.REWARDS, hasRewardsToSubmit);
                } else if (position == pointsHeaderIndex) {
                    sectionHeaderView.setType(SectionHeaderView.Type.POINTS);
                } else if (position == validationHeaderIndex) {
                    sectionHeaderView.setType(SectionHeaderView.Type.VALIDATION);
                }
                break;
            case REWARD:
                ValidationRewardView validationRewardView = (ValidationRewardView) view;
                // Positions up to lastRewardIndex index the validated list; later ones index the
                // pending list.
                RewardUsage rewardUsage = position <= lastRewardIndex ? getValidatedRewardUsageForPosition(position) : getForgottenRewardUsageForPosition(position);
                validationRewardView.bind(rewardUsage);
                break;
            case SUBSECTION_HEADER:
                SubsectionHeaderView subsectionHeaderView = (SubsectionHeaderView) view;
                if (position == rewardsSubHeaderIndex) {
                    subsectionHeaderView.setTitle("OUBLIS SIGNAL\u00c9S", primaryColor, -1);
                }
                break;
            case BRAND:
                ValidationBrandView validationBrandView = (ValidationBrandView) view;
                validationBrandView.bind(getGroupedBrandsForPosition(position));
                break;
            // Both listeners are attached again on every bind.
            case VALIDATION_BUTTONS:
                ValidationButtonsView validationButtonsView = (ValidationButtonsView) view;
                validationButtonsView.getBtnValidate().setOnClickListener(v -> validationAdapterListener.validateClick());
                validationButtonsView.getBtnProblem().setOnClickListener(v -> validationAdapterListener.otherProblemClick());
                break;
            default:
                break;
        }
    }

    /**
     * The first brand row sits right after the points header; with pointsHeaderIndex 11, position
     * 12 maps to grouped brand 0.
     */
    private List<LoyaltyPoints> getGroupedBrandsForPosition(int position) {
        return receipt.getGroupedBrands().get(position - pointsHeaderIndex - 1);
    }

    /**
     * The first validated reward sits right after the rewards header, so the offset is position -
     * rewardsHeaderIndex - 1.
     */
    private RewardUsage getValidatedRewardUsageForPosition(int position) {
        return receipt.getValidatedRewards().get(position - rewardsHeaderIndex - 1);
    }

    /**
     * Pending rewards count from the row after the subheader; with the subheader at 8, position 9
     * maps to pending reward 0.
     */
    private RewardUsage getForgottenRewardUsageForPosition(int position) {
        return receipt.getPendingRewards().get(position - rewardsSubHeaderIndex - 1);
    }

    /**
     * Purchases start at position 1, after the preview.
     */
    private Purchase getPurchaseForPosition(int position) {
        return receipt.getPurchases().get(position - 1);
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getItemViewType returns the ordinal and onCreateItemView compares against ordinals, so the
     * two stay in step when constants are added or moved.
     */
    public enum ReceiptValidationItemType {
        RECEIPT_PREVIEW,
        PURCHASE,
        STACKED_PUCHASES,
        BUTTON,
        SECTION_HEADER,
        REWARD,
        SUBSECTION_HEADER,
        BRAND,
        SPAN,
        VALIDATION_BUTTONS,
        NONE
    }

    /**
     * Callbacks for a tap on a claimable purchase, on the forgotten-rewards and missing-points
     * buttons, and on the two validation buttons.
     */
    public interface ValidationAdapterListener {
        void purchaseSelected(Purchase purchase);

        void rewardsForgottenClick();

        void missingPointsClick();

        void validateClick();

        void otherProblemClick();
    }
}
