/*
 * Shows a program's rewards as cards below one fixed header, with an optional footer bound to the
 * selected category. The full reward list is kept in rewards, while the shown subset lives in the
 * base class's items. setRewards and filter both rebuild items from rewards and the current
 * category, and filter also records that category for the program through PreferencesHelper_. Each
 * card forwards taps on itself and on its badge button to the two listener objects.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.models.RewardCategory;
import com.lanvoria.fidmarques.network.PreferencesHelper_;
import com.lanvoria.fidmarques.view.CardRewardView;
import com.lanvoria.fidmarques.view.CardRewardView_;
import com.lanvoria.fidmarques.view.SpendFragmentFooterView;
import com.lanvoria.fidmarques.view.SpendFragmentFooterView_;
import com.lanvoria.fidmarques.view.SpendFragmentHeaderView_;
import com.lanvoria.kit.internal.utils.CollectionUtils;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SpendPointsRecyclerAdapter extends HeaderFooterRecyclerViewAdapter<Reward, ViewGroup> {

    /**
     * Receives the reward whose card body was tapped.
     */
    public interface RewardListOnItemClickListener {
        void onRewardSelected(Reward reward);
    }

    /**
     * Receives the reward whose badge button was tapped; callers extend this class rather than
     * implement an interface.
     */
    public abstract static class ChooseListener {
        public abstract void rewardChosen(Reward reward);
    }

    /**
     * Unfiltered rewards from the last setRewards call. filter always selects from this list,
     * never from items, so switching category can bring back rewards hidden by an earlier one.
     */
    List<Reward> rewards;
    /**
     * Last filter arguments, which setRewards reapplies while a category is selected.
     */
    long programId;
    RewardCategory selectedRewardCategory;
    boolean hasFilters = false;

    @RootContext
    Context context;

    RewardListOnItemClickListener onItemClickListener;
    ChooseListener chooseListener;

    int dominantColor;

    @Override
    protected int getHeaderItemCount() {
        return 1;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer exists only while hasFilters is true; setHasFilters refreshes the whole list
        // so the row appears or disappears.
        return hasFilters ? 1 : 0;
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return SpendFragmentHeaderView_.build(context);
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return SpendFragmentFooterView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        CardRewardView cardRewardView = CardRewardView_.build(context);
        return cardRewardView;
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        SpendFragmentFooterView footer = (SpendFragmentFooterView) holder.getView();
        footer.bind(selectedRewardCategory);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        final Reward reward = getItem(position);
        CardRewardView view = (CardRewardView) holder.getView();
        view.bind(reward, dominantColor);
        // Both listeners are read when a tap happens, not at bind time, so setting them after
        // binding still takes effect.
        view.setOnClickListener(v -> {
            onItemClickListener.onRewardSelected(reward);
        });
        view.getRewardView().getBadgeButton().setOnClickListener(v ->
                chooseListener.rewardChosen(reward));
    }

    public void setOnItemClickListener(RewardListOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * With a category selected, filter rebuilds items and records that category again; otherwise
     * items becomes the whole list.
     */
    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
        if (selectedRewardCategory != null) {
            this.filter(programId, selectedRewardCategory);
        } else {
            setItems(rewards);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the index in items of the first reward marked as targeted, or -1 when there is none;
     * the scan stops at the first match.
     */
    public int getTargetPosition() {
        for (int i = 0 ; i < items.size() ; i++) {
            if (getItem(i).isTargeted()) return i;
        }
        return -1;
    }

    public void setDominantColor(int dominantColor) {
        this.dominantColor = dominantColor;
    }

    public void filter(final long programId, final RewardCategory rewardCategory) {
        this.programId = programId;
        this.selectedRewardCategory = rewardCategory;

        // A null category keeps every reward; otherwise a reward stays only when its category
        // identifier equals the selected one. For example, selecting category A from rewards in A,
        // B, A keeps two.
        List<Reward> filteredRewards = rewardCategory == null ? rewards :
                CollectionUtils.filter(rewards, object -> rewardCategory.getIdentifier().equals(
                        ((Reward)object).getCategoryIdentifier()));

        if (rewardCategory != null) {
            // Records the chosen category identifier for this program, or null when the filter is
            // cleared.
            PreferencesHelper_.getInstance_(context).updateCardFilters(programId, rewardCategory.getIdentifier());
        } else {
            PreferencesHelper_.getInstance_(context).updateCardFilters(programId, null);
        }

        setItems(filteredRewards);

        notifyDataSetChanged();
    }

    public void setHasFilters(boolean hasFilters) {
        this.hasFilters = hasFilters;
        notifyDataSetChanged();
    }

    public boolean hasFilters() {
        return hasFilters;
    }
}
