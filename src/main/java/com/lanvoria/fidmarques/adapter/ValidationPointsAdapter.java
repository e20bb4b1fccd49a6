/*
 * Shows a receipt's loyalty points in a RecyclerView grid: a header at position 0, one tile per
 * grouped-brand list, and one extra tile when receipt.hasMissingGroupedBrands() returns false.
 * Tapping a tile sets expandedIndex to its position. updateIndexes then places filler spans, an
 * arrow, a subsection header, purchase rows and a button after that tile's row, and pushes the
 * remaining tiles below them. itemTypeForPosition, getItemCount and getGroupedBrandsForPosition
 * all read those cached positions, and setReceipt must run before any count or bind.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.model.LoyaltyPoints;
import com.lanvoria.fidmarques.model.Purchase;
import com.lanvoria.fidmarques.model.Receipt;
import com.lanvoria.fidmarques.view.validation.ButtonView;
import com.lanvoria.fidmarques.view.validation.ButtonView_;
import com.lanvoria.fidmarques.view.validation.PurchaseView;
import com.lanvoria.fidmarques.view.validation.PurchaseView_;
import com.lanvoria.fidmarques.view.validation.SectionHeaderView;
import com.lanvoria.fidmarques.view.validation.SectionHeaderView_;
import com.lanvoria.fidmarques.view.validation.SubsectionHeaderView;
import com.lanvoria.fidmarques.view.validation.SubsectionHeaderView_;
import com.lanvoria.fidmarques.view.validation.ValidationBrandView;
import com.lanvoria.fidmarques.view.validation.ValidationBrandView_;
import com.lanvoria.fidmarques.view.validation.ValidationPointsArrowView;
import com.lanvoria.fidmarques.view.validation.ValidationPointsArrowView_;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class ValidationPointsAdapter extends RecyclerViewAdapterBase<List<LoyaltyPoints>, ViewGroup> {

    public enum ValidationPointsItemType {
        HEADER,
        BRAND,
        SPAN,
        ARROW,
        SUBSECTION_HEADER,
        PURCHASE,
        BUTTON,
        NONE
    }

    public interface ValidationPointsListener {
        void onMissingPurchaseSelected(int loyaltyProgramId);
        void onMissingBrandSelected();
    }

    @RootContext
    Context context;

    @ColorRes
    int greyishBrown;

    /**
     * Adapter position of the expanded tile, with the header at 0, so its list is
     * getItem(expandedIndex - 1); -1 means nothing is expanded.
     */
    int expandedIndex = -1;
    private Receipt receipt;
    ValidationPointsListener validationPointsListener;

    /**
     * Valid only while a tile is expanded. firstSpanIndex does not depend on expandedIndex, so
     * notifyRemoveDetails can still use it after a change.
     */
    int firstSpanIndex, arrowIndex, sectionHeaderIndex, lastPurchaseIndex, buttonIndex;

    public Receipt getReceipt() {
        return receipt;
    }

    public void setValidationPointsListener(ValidationPointsListener validationPointsListener) {
        this.validationPointsListener = validationPointsListener;
    }

    public void setExpandedIndex(int expandedIndex) {
        // Captured before updateIndexes overwrites them, because the removal notice must be sized
        // from the old layout.
        final int prevExpandedIndex = this.expandedIndex;
        final int prevArrowIndex = arrowIndex;
        this.expandedIndex = expandedIndex;
        updateIndexes();
        if (expandedIndex >= 0) {
            if (prevExpandedIndex != -1) {
                // Switching straight from one tile to another first removes the old detail block,
                // then inserts the new one.
                notifyRemoveDetails(prevArrowIndex, prevExpandedIndex);
            }
            int startPos = arrowIndex - getSpanCount();
            // Rows inserted are the spans, arrow and subsection header (2), one purchase row per
            // grouped brand, and the button (1). With 3 columns, expandedIndex 2, a group of 2 and
            // no spans, arrowIndex is 4, so 5 rows are inserted from position 4.
            int itemCount = 2 + getGroupedBrandsForPosition(expandedIndex).size() + 1 + getSpanCount();
            this.notifyItemRangeInserted(startPos, itemCount);
        } else if (prevExpandedIndex >= 0) {
            notifyRemoveDetails(prevArrowIndex, prevExpandedIndex);
        }
    }

    void notifyRemoveDetails(int prevArrowIndex, int prevExpandedIndex) {
        int spanCount = 0;
        if (prevArrowIndex > firstSpanIndex) {
            spanCount = prevArrowIndex - firstSpanIndex;
        }
        int startPos = prevArrowIndex - spanCount;
        // Same row breakdown as the insertion in setExpandedIndex, sized by the previously
        // expanded group.
        int itemCount = 2 + getItem(prevExpandedIndex - 1).size() + 1 + spanCount;
        this.notifyItemRangeRemoved(startPos, itemCount);
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
        setItems(receipt.getGroupedBrands());
    }

    public void refreshData() {
        // Regroups the receipt's brands and recomputes positions before the full refresh, so
        // counts and types match the new groups.
        receipt.updateGroupedBrands();
        setReceipt(receipt);
        updateIndexes();
        notifyDataSetChanged();
    }

    private void updateIndexes() {
        if (expandedIndex != -1) {
            List<LoyaltyPoints> groupedBrands = getItem(expandedIndex - 1);
            // The extra tile is counted only when hasMissingGroupedBrands() is false.
            // getGroupedBrandsForPosition returns null for it, and that null binds the
            // missing-brand tile.
            int nbMissingPoints = receipt.hasMissingGroupedBrands() ? 0 : 1;
            firstSpanIndex = 1 + items.size() + nbMissingPoints;
            // Position just past the expanded tile's row, because integer division rounds down to
            // the row start. With 3 columns and expandedIndex 5, 1 + 4/3*3 + 3 = 7, so the row
            // holds positions 4 to 6 and the arrow sits at 7.
            arrowIndex = 1 + (expandedIndex - 1)/getNumColumns() * getNumColumns() + getNumColumns();
            sectionHeaderIndex = arrowIndex + 1;
            // Reserves one purchase row per LoyaltyPoints in the group; getPurchaseForPosition
            // indexes the credited purchases over that same range.
            lastPurchaseIndex = sectionHeaderIndex + groupedBrands.size();
            buttonIndex = lastPurchaseIndex + 1;
        }
    }

    /**
     * Filler count used only when the arrow falls past the last brand tile, i.e. the expanded row
     * is the last, partial row. With 3 columns, 4 items, no extra tile and expandedIndex 4:
     * firstSpanIndex 5, arrowIndex 7, so 7 - 5 = 2 spans at positions 5 and 6.
     */
    int getSpanCount() {
        return arrowIndex > firstSpanIndex ? arrowIndex - firstSpanIndex : 0;
    }

    @Override
    public int getSpanCount(int position, int itemCount) {
        // Brand tiles take one grid column; the header, arrow, detail rows, button and fillers
        // each take the full width.
        return itemTypeForPosition(position) == ValidationPointsItemType.BRAND ? 1 : getNumColumns();
    }

    @Override
    public int getItemCount() {
        int nbMissingPoints = receipt.hasMissingGroupedBrands() ? 0 : 1;
        int totalCount = 1 + super.getItemCount() + nbMissingPoints;
        if (expandedIndex == -1) {
            return totalCount;
        } else {
            int currentGroupedBrandsCount = getItem(expandedIndex - 1).size();
            // The 3 covers the arrow, subsection header and button. With 7 items, the extra tile,
            // a group of 2 and no spans, the count is 1 + 7 + 1 + 0 + 2 + 3 = 14.
            totalCount += getSpanCount() + currentGroupedBrandsCount + 3;
            return totalCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypeForPosition(position).ordinal();
    }

    public ValidationPointsItemType itemTypeForPosition(int position) {
        if (position == 0) {
            return ValidationPointsItemType.HEADER;
        } else if (expandedIndex == -1) {
            return ValidationPointsItemType.BRAND;
        } else if (position < firstSpanIndex && position < arrowIndex) {
            return ValidationPointsItemType.BRAND;
        } else if (position < arrowIndex) {
            return ValidationPointsItemType.SPAN;
        } else if (position == arrowIndex) {
            return ValidationPointsItemType.ARROW;
        } else if (position == sectionHeaderIndex) {
            return ValidationPointsItemType.SUBSECTION_HEADER;
        } else if (position <= lastPurchaseIndex) {
            return ValidationPointsItemType.PURCHASE;
        } else if (position == buttonIndex) {
            return ValidationPointsItemType.BUTTON;
        } else if (position <= buttonIndex + firstSpanIndex - arrowIndex) {
            return ValidationPointsItemType.BRAND;
        } else {
            return ValidationPointsItemType.SPAN;
        }
    }

    @Override
    protected ViewGroup onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == ValidationPointsItemType.HEADER.ordinal()) {
            return SectionHeaderView_.build(context);
        } else if (viewType == ValidationPointsItemType.BRAND.ordinal()) {
            return ValidationBrandView_.build(context);
        } else if (viewType == ValidationPointsItemType.SPAN.ordinal()) {
            // Empty filler that pads a partial last row, so the arrow starts a new row.
            return new FrameLayout(context);
        } else if (viewType == ValidationPointsItemType.ARROW.ordinal()) {
            return ValidationPointsArrowView_.build(context);
        } else if (viewType == ValidationPointsItemType.SUBSECTION_HEADER.ordinal()) {
            return SubsectionHeaderView_.build(context);
        } else if (viewType == ValidationPointsItemType.PURCHASE.ordinal()) {
            return PurchaseView_.build(context);
        } else if (viewType == ValidationPointsItemType.BUTTON.ordinal()) {
            return ButtonView_.build(context);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<ViewGroup> holder, final int position) {
        ViewGroup view = holder.getView();
        switch (itemTypeForPosition(position)) {
            case HEADER:
                ((SectionHeaderView)view).setType(SectionHeaderView.Type.POINTS);
                break;
            case BRAND:
                List<LoyaltyPoints> groupedBrands = getGroupedBrandsForPosition(position);
                // While a tile is expanded, every other tile is drawn dimmed.
                boolean isDimmed = expandedIndex != -1 && position != expandedIndex;
                if (groupedBrands != null) {
                    ((ValidationBrandView)view).bind(groupedBrands, isDimmed);
                    // The lambda captures the bound adapter position, which becomes expandedIndex
                    // on tap.
                    view.setOnClickListener(v -> brandSelectedAtIndex(position));
                } else {
                    ((ValidationBrandView)view).bindMissingBrand(isDimmed);
                    view.setOnClickListener(v -> validationPointsListener.onMissingBrandSelected());
                }
                break;
            case ARROW:
                ((ValidationPointsArrowView)view).setPosition((expandedIndex - 1)%getNumColumns(), getNumColumns());
                break;
            case SUBSECTION_HEADER:
                ((SubsectionHeaderView)view).setTitle("POINTS COMPTABILISÉS", Color.WHITE, greyishBrown);
                break;
            case PURCHASE:
                Purchase purchase = getPurchaseForPosition(position);
                ((PurchaseView)view).bind(purchase);
                view.setBackgroundColor(Color.WHITE);
                break;
            case BUTTON:
                ButtonView buttonView = (ButtonView)view;
                // The group's first LoyaltyPoints supplies both the button color and the program
                // id passed to the listener.
                LoyaltyPoints points = getGroupedBrandsForPosition(expandedIndex).get(0);
                buttonView.setType(ButtonView.Type.MISSING_PURCHASE,Color.parseColor(points.getDominantColor()));
                buttonView.getButton().setOnClickListener(v ->
                    validationPointsListener.onMissingPurchaseSelected(points.getLoyaltyProgramId()));
                break;
        }
    }

    private void brandSelectedAtIndex(int index) {
        if (expandedIndex == index) {
            setExpandedIndex(-1);
        } else {
            // Rebinds all rows, because every tile's dimmed state depends on the new
            // expandedIndex.
            notifyDataSetChanged();
            setExpandedIndex(index);
        }
    }

    private Purchase getPurchaseForPosition(int position) {
        List<LoyaltyPoints> groupedBrands = getGroupedBrandsForPosition(expandedIndex);
        // The first purchase row sits right after the subsection header, so it maps to index 0.
        int purchaseIndex = position - sectionHeaderIndex - 1;
        List<Purchase> purchases = receipt.getCreditedPurchasesForProgram(groupedBrands.get(0).getLoyaltyProgramId());
        return purchases.get(purchaseIndex);
    }

    private List<LoyaltyPoints> getGroupedBrandsForPosition(int position) {
        if (expandedIndex == -1) {
            int index = position - 1;
            if (index < items.size()) {
                return getItem(index);
            } else {
                return null;
            }
        } else {
            int index;
            if (position < arrowIndex) {
                index = position - 1;
            } else {
                // Maps positions after the button back to list indexes by skipping the header and
                // the block from the arrow to the button. With arrowIndex 4 and buttonIndex 8,
                // position 9 gives 9 - 2 - 8 + 4 = 3.
                index = position - 2 - buttonIndex + arrowIndex;
            }
            // Indexes at or past items.size() are the extra tile and get null.
            if (index < items.size()) {
                return getItem(index);
            } {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a tile's id changes when a row above it expands or collapses.
        return position;
    }
}
