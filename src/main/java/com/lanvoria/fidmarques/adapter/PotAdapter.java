/*
 * Flattens a pot and its transfer history into one row list for a RecyclerView. The list has a
 * header showing the pot, present only once a pot is set, and one footer bound to the previous
 * transfer. setPot resets the paged history and rebuilds every content row. addPotData appends the
 * next page: it attaches the page's refunds to the current previous transfer, moves that transfer
 * into pastTransfers, and appends its refund rows plus the page's own previous transfer. Each
 * row's potViewType chooses both the view created and how it is bound.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvoria.fidmarques.model.pot.PotRowData;
import com.lanvoria.fidmarques.models.OtherAppPotRefund;
import com.lanvoria.fidmarques.models.PotRefund;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.models.Transfer;
import com.lanvoria.fidmarques.view.OtherAppRefundView;
import com.lanvoria.fidmarques.view.OtherAppRefundView_;
import com.lanvoria.fidmarques.view.PotHeaderView;
import com.lanvoria.fidmarques.view.PotHeaderView_;
import com.lanvoria.fidmarques.view.PotRefundView;
import com.lanvoria.fidmarques.view.PotRefundView_;
import com.lanvoria.fidmarques.view.pot.PotAssistanceView_;
import com.lanvoria.fidmarques.view.pot.PotFooterView;
import com.lanvoria.fidmarques.view.pot.PotFooterView_;
import com.lanvoria.fidmarques.view.pot.PotSectionHeaderView;
import com.lanvoria.fidmarques.view.pot.PotSectionHeaderView_;
import com.lanvoria.fidmarques.view.pot.PotTransferModeViewSelected;
import com.lanvoria.fidmarques.view.pot.PotTransferModeViewSelected_;
import com.lanvoria.fidmarques.view.pot.PotTransferModeView_;
import com.lanvoria.fidmarques.view.pot.PotTransferView;
import com.lanvoria.fidmarques.view.pot.PotTransferView_;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PotAdapter extends HeaderFooterRecyclerViewAdapter<PotRowData, ViewGroup> {

    /**
     * Lets lint check int view-type arguments against the seven constants; SOURCE retention keeps
     * the annotation out of the compiled class.
     */
    @IntDef({POT_VIEW_TYPE_TRANSFER_UNSELECTED, POT_VIEW_TYPE_TRANSFER_SELECTED, POT_VIEW_TYPE_ASSISTANCE,
                    POT_VIEW_TYPE_CURRENT_REWARD_USAGES_HEADER,  POT_VIEW_TYPE_REWARD_USAGE,
                    POT_VIEW_TYPE_TRANSFER, POT_VIEW_TYPE_OTHER_APP_USAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PotViewType {
    }

    /**
     * Content view types read by both switch statements; any other value gets an empty FrameLayout
     * and no binding.
     */
    static final int POT_VIEW_TYPE_TRANSFER_UNSELECTED = 0;
    static final int POT_VIEW_TYPE_TRANSFER_SELECTED = 1;
    static final int POT_VIEW_TYPE_ASSISTANCE = 2;
    static final int POT_VIEW_TYPE_CURRENT_REWARD_USAGES_HEADER = 3;
    static final int POT_VIEW_TYPE_REWARD_USAGE = 4;
    static final int POT_VIEW_TYPE_TRANSFER = 5;
    static final int POT_VIEW_TYPE_OTHER_APP_USAGE = 6;

    @RootContext
    Context context;

    /**
     * Content rows only; header and footer are not in this list, their counts come from
     * getHeaderItemCount and getFooterItemCount.
     */
    private List<PotRowData> rowsDatas;
    private LanvoriaPot pot;
    /**
     * Transfers moved here by addPotData, in the order their pages were loaded.
     */
    private List<Transfer> pastTransfers;
    /**
     * The last transfer row appended, whose refunds are not loaded yet; addPotData fills it in and
     * replaces it with the next page's transfer.
     */
    private Transfer previousTransfer;

    /**
     * -1 when there is no transfer left to load, including before setPot.
     */
    public long getLastTransferId(){
        return previousTransfer!=null?previousTransfer.getId():-1;
    }

    /**
     * Runs after injection, so rowsDatas exists before setPot or addPotData touch it.
     */
    @AfterInject
    void init(){
        rowsDatas = new ArrayList<>();
    }

    public LanvoriaPot getPot(){
        return pot;
    }

    public void setPot(LanvoriaPot pot) {
        this.pot = pot;
        // A new pot discards the paged history, so the pastTransfers loop in buildRowsData adds no
        // rows on this path.
        pastTransfers = new ArrayList<>();
        previousTransfer = pot.getPreviousTransfer();
        buildRowsData();
    }

    @Override
    public PotRowData getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Needs previousTransfer non-null, left by setPot or an earlier call. Example: rows end with
     * transfer T1 and the page has 2 refunds, 1 other-app refund and previous transfer T2; four
     * rows are appended after T1 (refund, refund, other-app refund, T2), each announced with its
     * own insert notification.
     */
    public void addPotData(LanvoriaPot pot) {
        previousTransfer.setPotRefunds(pot.getPotRefunds());
        previousTransfer.setOtherAppPotRefunds(pot.getOtherAppPotRefunds());
        pastTransfers.add(previousTransfer);
        for (PotRefund potRefund : pot.getPotRefunds()) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_REWARD_USAGE, potRefund));
            // Announces only the row just appended, at content index size - 1, so rows already
            // shown keep their positions.
            notifyContentItemInserted(rowsDatas.size() - 1);
        }

        for (OtherAppPotRefund potRefund : pot.getOtherAppPotRefunds()) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_OTHER_APP_USAGE, potRefund));
            notifyContentItemInserted(rowsDatas.size() - 1);
        }
        // Null means no further page: no transfer row is added and getLastTransferId then returns
        // -1.
        previousTransfer = pot.getPreviousTransfer();
        if(previousTransfer !=null) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_TRANSFER, pot.getPreviousTransfer()));
            notifyContentItemInserted(rowsDatas.size() - 1);
        }
        // The footer is bound from previousTransfer, so it is refreshed after previousTransfer
        // changes.
        notifyFooterItemChanged(0);
    }

    /**
     * Example: a pot with an account set, 2 refunds, no other-app refunds and previous transfer T
     * yields six rows: TRANSFER_SELECTED, ASSISTANCE, section header, refund, refund, TRANSFER(T).
     */
    private void buildRowsData() {
        rowsDatas.clear();
        if (pot.hasAccountSet()) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_TRANSFER_SELECTED));
        }
        rowsDatas.add(new PotRowData(POT_VIEW_TYPE_ASSISTANCE));
        // The section header goes only above current refunds; other-app refunds follow without
        // one.
        if (pot.getPotRefunds().size() > 0) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_CURRENT_REWARD_USAGES_HEADER));
        }
        for (PotRefund potRefund : pot.getPotRefunds()) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_REWARD_USAGE, potRefund));
        }

        for (OtherAppPotRefund potRefund : pot.getOtherAppPotRefunds()) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_OTHER_APP_USAGE, potRefund));
        }
        for (Transfer transfer : pastTransfers) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_TRANSFER, transfer));
            for (PotRefund potRefund : transfer.getPotRefunds()) {
                rowsDatas.add(new PotRowData(POT_VIEW_TYPE_REWARD_USAGE, potRefund));
            }
            for (OtherAppPotRefund potRefund : transfer.getOtherAppPotRefunds()) {
                rowsDatas.add(new PotRowData(POT_VIEW_TYPE_OTHER_APP_USAGE, potRefund));
            }
        }
        if(previousTransfer !=null) {
            rowsDatas.add(new PotRowData(POT_VIEW_TYPE_TRANSFER, previousTransfer));
        }
        // setItems is given rowsDatas itself; getItem reads through the base class while view
        // types and counts read rowsDatas directly.
        setItems(rowsDatas);
    }

    @Override
    protected int getContentItemViewType(int position) {
        return rowsDatas.get(position).potViewType;
    }

    @Override
    protected int getHeaderItemCount() {
        // A header row exists only once setPot has stored a pot.
        return pot != null? 1:0;
    }

    @Override
    protected int getContentItemCount() {
        return rowsDatas.size();
    }

    @Override
    protected int getFooterItemCount() {
        // The footer is counted even before setPot; its bind then receives a null
        // previousTransfer.
        return 1;
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return PotHeaderView_.build(context);
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return PotFooterView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case POT_VIEW_TYPE_TRANSFER_UNSELECTED:
                return PotTransferModeView_.build(context);
            case POT_VIEW_TYPE_TRANSFER_SELECTED:
                return PotTransferModeViewSelected_.build(context);
            case POT_VIEW_TYPE_ASSISTANCE:
                return PotAssistanceView_.build(context);
            case POT_VIEW_TYPE_CURRENT_REWARD_USAGES_HEADER:
                return PotSectionHeaderView_.build(context);
            case POT_VIEW_TYPE_REWARD_USAGE:
                return PotRefundView_.build(context);
            case POT_VIEW_TYPE_TRANSFER:
                return PotTransferView_.build(context);
            case POT_VIEW_TYPE_OTHER_APP_USAGE:
                return OtherAppRefundView_.build(context);
            default:
                // Unknown types get an empty FrameLayout, which onBindContentItemViewHolder leaves
                // untouched.
                return new FrameLayout(context);
        }
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        ((PotHeaderView) holder.getView()).bind(pot);
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        ((PotFooterView) holder.getView()).bind(previousTransfer);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        // Each row's data is cast to the class that matches the type it was created with in
        // buildRowsData or addPotData.
        switch (getContentItemViewType(position)){
            // Unselected-transfer and assistance rows bind no data.
            case POT_VIEW_TYPE_TRANSFER_UNSELECTED:
                break;
            case POT_VIEW_TYPE_TRANSFER_SELECTED:
                ((PotTransferModeViewSelected) holder.getView()).bind(pot);
                break;
            case POT_VIEW_TYPE_ASSISTANCE:
                break;
            case POT_VIEW_TYPE_CURRENT_REWARD_USAGES_HEADER:
                ((PotSectionHeaderView) holder.getView()).setText("ACTUELLEMENT DANS MA CAGNOTTE", true);
                break;
            case POT_VIEW_TYPE_REWARD_USAGE:
                ((PotRefundView) holder.getView()).bind((PotRefund)getItem(position).data);
                break;
            case POT_VIEW_TYPE_TRANSFER:
                ((PotTransferView) holder.getView()).bind((Transfer)getItem(position).data);
                break;
            case POT_VIEW_TYPE_OTHER_APP_USAGE:
                ((OtherAppRefundView) holder.getView()).bind((OtherAppPotRefund)getItem(position).data);
                break;
        }
    }


}
