/*
 * Shows loyalty program preferences in a RecyclerView as a header row, the preference rows, and
 * trailing placeholder rows. getContentItemCount pads the content past the real items.
 * onBindContentItemViewHolder binds real data below items.size() and a placeholder at every
 * position past it. A footer row appears only when there are no preferences.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.LoyaltyProgramPreference;
import com.lanvoria.fidmarques.view.LoyaltyPreferenceListItemView;
import com.lanvoria.fidmarques.view.LoyaltyPreferenceListItemView_;
import com.lanvoria.fidmarques.view.LoyaltyPreferencesListFooterView_;
import com.lanvoria.fidmarques.view.LoyaltyPreferencesListHeaderView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LoyaltyPreferencesListAdapter extends HeaderFooterRecyclerViewAdapter<LoyaltyProgramPreference, ViewGroup>
{
    @RootContext
    Context context;

    @Override
    protected int getFooterItemCount()
    {
        // The footer appears only for an empty list. items is read directly, so it must not be
        // null when counts are requested.
        return items.size() > 0 ? 0 : 1;
    }

    @Override
    protected int getContentItemCount()
    {
        // Placeholder rows follow the real items: two when empty, one otherwise
        int count = items.size();
        // For example, 0 items give 2 content rows, both placeholders, and 3 items give 4 content
        // rows, 3 real and 1 placeholder.
        count = count == 0 ? count + 2 : count + 1;
        return count;
    }

    @Override
    protected boolean shouldNotifyChangesForItem(LoyaltyProgramPreference oldItem, LoyaltyProgramPreference newItem)
    {
        // The model's equals decides whether a row changed and needs to be redrawn.
        return !oldItem.equals(newItem);
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType)
    {
        return LoyaltyPreferencesListHeaderView_.build(context);
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType)
    {
        return LoyaltyPreferencesListFooterView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType)
    {
        return LoyaltyPreferenceListItemView_.build(context);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position)
    {
        LoyaltyPreferenceListItemView view = (LoyaltyPreferenceListItemView) holder.getView();
        // Positions at or beyond items.size() are the padding rows added by getContentItemCount.
        if (position < items.size())
            view.bind(getItem(position));
        else
            view.bindPlaceholder();
    }

    @Override
    protected int getHeaderItemCount()
    {
        // One header row always leads the list, whether or not it is empty.
        return 1;
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position)
    {

    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position)
    {

    }
}
