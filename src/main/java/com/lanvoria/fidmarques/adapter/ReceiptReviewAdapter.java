/*
 * Feeds a RecyclerView with waiting receipts: each content row is a WaitingReceiptView, there is
 * no header, and an optional "see more" footer can follow. setItems keeps the full list in
 * allReceipts, and updateData pushes either all of them or only the incomplete ones into the base
 * adapter's items. The footer button switches to the full list and then tells the listener. The
 * same listener is handed to every row view when it is bound.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.WaitingReceipt;
import com.lanvoria.fidmarques.view.SeeMoreListFooterView;
import com.lanvoria.fidmarques.view.SeeMoreListFooterView_;
import com.lanvoria.fidmarques.view.WaitingReceiptView;
import com.lanvoria.fidmarques.view.WaitingReceiptView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ReceiptReviewAdapter extends HeaderFooterRecyclerViewAdapter<WaitingReceipt, ViewGroup> {
    @RootContext
    Context context;

    /**
     * Must be set before the footer button is clicked, because the click handler calls it
     * directly.
     */
    ReceiptReviewAdapterListener receiptReviewAdapterListener;

    /**
     * Full unfiltered list last passed to setItems, while items holds the subset currently shown.
     */
    List<WaitingReceipt> allReceipts;

    /**
     * When true, updateData shows every receipt instead of only those not completed.
     */
    boolean showAllReceipts;
    /**
     * Decides whether the see-more footer row exists at all.
     */
    boolean showAllReceiptsButton;

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer needs the flag and at least one visible row, so an enabled button with zero
        // shown receipts still gives 0 footer rows.
        return showAllReceiptsButton && getContentItemCount() > 0 ? 1 : 0;
    }

    @Override
    protected int getContentItemCount() {
        return items.size();
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return SeeMoreListFooterView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return WaitingReceiptView_.build(context);
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        SeeMoreListFooterView footerView = (SeeMoreListFooterView) holder.getView();
        footerView.bind(R.string.see_more_receipts, showAllReceiptsButton);
        // The button is hidden before updateData runs, so the rebuilt list reports no footer, and
        // the listener is told only after the data has switched.
        footerView.getBtnSeeMore().setOnClickListener(view -> {
            showAllReceipts = true;
            showAllReceiptsButton = false;
            updateData();
            receiptReviewAdapterListener.onBtnSeeAllReceiptsClicked();
        });
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        WaitingReceipt waitingReceipt = getItem(position);
        WaitingReceiptView waitingReceiptView = (WaitingReceiptView) holder.getView();
        waitingReceiptView.setListener(receiptReviewAdapterListener);
        waitingReceiptView.bind(waitingReceipt);
    }

    public void refreshWaitingReceipt(WaitingReceipt waitingReceipt) {
        // Receipts absent from the shown list, such as completed ones filtered out, give -1 and
        // trigger no refresh.
        int index = items.indexOf(waitingReceipt);
        if (index > -1) {
            notifyContentItemChanged(index);
        }
    }

    public void removeReceipt(WaitingReceipt receiptToDelete) {
        // The index is read before removal, and the receipt is dropped from allReceipts too so a
        // later updateData does not bring it back.
        int index = items.indexOf(receiptToDelete);
        items.remove(receiptToDelete);
        allReceipts.remove(receiptToDelete);
        notifyContentItemRemoved(index);
    }

    public void setReceiptReviewAdapterListener(ReceiptReviewAdapterListener listener) {
        receiptReviewAdapterListener = listener;
    }

    public List<WaitingReceipt> getAllReceipts() {
        return allReceipts;
    }

    public void setShowAllReceipts(boolean showAllReceipts) {
        this.showAllReceipts = showAllReceipts;
        updateData();
    }

    public boolean showAllReceipts() {
        return showAllReceipts;
    }

    /**
     * Only stores the flag; nothing is refreshed until the counts are next queried.
     */
    public void setShowAllReceiptsButton(boolean showAllReceiptsButton) {
        this.showAllReceiptsButton = showAllReceiptsButton;
    }

    @Override
    public void setItems(List<WaitingReceipt> receipts) {
        // Keeps the caller's list itself rather than a copy, then filters it through updateData.
        this.allReceipts = receipts;
        updateData();

    }

    /**
     * Example: three receipts with one completed give two rows, or three rows once showAllReceipts
     * is true.
     */
    void updateData() {
        if (showAllReceipts) {
            super.setItems(allReceipts);
        } else {
            // Only receipts that are not completed yet are shown
            List<WaitingReceipt> nonValidatedReceipts = new ArrayList<>();
            for (WaitingReceipt receipt : allReceipts) {
                if (!receipt.isCompleted()) {
                    nonValidatedReceipts.add(receipt);
                }
            }
            super.setItems(nonValidatedReceipts);
        }

    }

    /**
     * Passed to each WaitingReceiptView on bind; onBtnSeeAllReceiptsClicked fires after the footer
     * has expanded the list.
     */
    public interface ReceiptReviewAdapterListener {
        void onMissingRewardBtnClicked(WaitingReceipt waitingReceipt);

        void onHelpBtnClicked(WaitingReceipt waitingReceipt);

        void onDeleteBtnClicked(WaitingReceipt waitingReceipt);

        void onCancelBtnClicked(WaitingReceipt waitingReceipt);

        void onReviewBtnClicked(WaitingReceipt waitingReceipt);

        void onReshootBtnClicked(WaitingReceipt waitingReceipt);

        void onBtnSeeAllReceiptsClicked();
    }

}
