/*
 * Lists the items of one grouped offer as tappable rows for a list view and lets the user check
 * any of them. Rows come from the offer passed to setGroupedOffer. A tap flips the item's checked
 * flag and calls the optional listener. The checked items can be read back as objects or as an
 * array of ids. setGroupedOffer must be called before any method except getCount, which reports
 * zero when no offer is set.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.model.GroupedOffer;
import com.lanvoria.fidmarques.model.GroupedOfferItem;
import com.lanvoria.fidmarques.view.GroupedOfferItemView;
import com.lanvoria.fidmarques.view.GroupedOfferItemView_;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GroupedOfferItemsSelectionAdapter extends BaseAdapter {

    private GroupedOffer groupedOffer;

    @RootContext
    Context context;

    GroupedOfferItemCheckedListener groupedOfferItemCheckedListener;

    @Override
    public int getCount() {
        return null != groupedOffer ? groupedOffer.getGroupedOfferItems().size() : 0;
    }

    @Override
    public GroupedOfferItem getItem(int position) {
        return groupedOffer.getGroupedOfferItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they don't follow an item if the offer's list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupedOfferItemView groupedOfferItemView;
        // convertView is cast directly, so only rows built by this method may be handed back here.
        if (null == convertView) {
            groupedOfferItemView = GroupedOfferItemView_.build(context);
        } else {
            groupedOfferItemView = (GroupedOfferItemView) convertView;
        }

        // Binding and the click listener are both redone on every call, so a recycled row toggles
        // the item now at this position, not the one it showed before.
        groupedOfferItemView.bind(getItem(position));
        // A tap checks or unchecks the item and tells the listener.
        groupedOfferItemView.setOnClickListener(v -> {
            getItem(position).setChecked(!getItem(position).isChecked());
            if (groupedOfferItemCheckedListener != null) groupedOfferItemCheckedListener.groupedOfferItemChecked(getItem(position));
        });
        return groupedOfferItemView;
    }

    /**
     * Keeps each item of the offer whose checked flag is set.
     */
    public List<GroupedOfferItem> getItemsChecked() {
        return CollectionUtils.filter(groupedOffer.getGroupedOfferItems(), new CollectionUtils.Predicate<GroupedOfferItem>() {
            @Override
            public boolean apply(GroupedOfferItem groupedOfferItem) {
                return groupedOfferItem.isChecked();
            }
        });
    }

    /**
     * Collects the checked ids in list order, then unboxes them into a primitive array; with
     * nothing checked it returns an empty array, not null.
     */
    public long[] getItemsCheckedIdsArray() {
        List<Long> selectedRewardsIdsArrayList = new ArrayList<>();
        for (GroupedOfferItem groupedOfferItem : groupedOffer.getGroupedOfferItems())
            if (groupedOfferItem.isChecked())
                selectedRewardsIdsArrayList.add(groupedOfferItem.getId());

        long[] selectedRewardsIdsArray = new long[selectedRewardsIdsArrayList.size()];
        for (int i = 0; i < selectedRewardsIdsArrayList.size(); i++)
            selectedRewardsIdsArray[i] = selectedRewardsIdsArrayList.get(i);

        return selectedRewardsIdsArray;
    }

    public void setGroupedOffer(GroupedOffer groupedOffer) {
        this.groupedOffer = groupedOffer;
    }

    public void setGroupedOfferItemCheckedListener(GroupedOfferItemCheckedListener groupedOfferItemCheckedListener) {
        this.groupedOfferItemCheckedListener = groupedOfferItemCheckedListener;
    }

    /**
     * Called after each tap, with the item's new checked state already set.
     */
    public interface GroupedOfferItemCheckedListener {
        public void groupedOfferItemChecked(GroupedOfferItem groupedOfferItem);
    }
}
