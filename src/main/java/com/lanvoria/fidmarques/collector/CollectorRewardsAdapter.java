/*
 * Feeds one collector's rewards to a header/footer RecyclerView adapter: one goal header row
 * followed by a CollectorRewardView row per reward, and no footer. setCollector must run before
 * any count or bind call, because the header type, content count and completion flag all read the
 * collector. The selected reward is held here, and every content row is rebound when it changes.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.adapter.HeaderFooterRecyclerViewAdapter;
import com.lanvoria.fidmarques.adapter.ViewWrapper;
import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.CollectorReward;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
class CollectorRewardsAdapter extends HeaderFooterRecyclerViewAdapter<CollectorReward, ViewGroup> {

    private static int HEADER_ITEM_TYPE_PREVIOUS_REWARD = 1;
    private static int HEADER_ITEM_TYPE_GOAL = 2;

    @RootContext
    Context context;

    /**
     * Package-visible and null until setCollector; getContentItemCount dereferences it directly.
     */
    Collector collector;

    private CollectorReward selectedReward;

    public void setCollector(Collector collector) {
        this.collector = collector;
        setItems(collector.realmGet$rewards());
    }

    @Override
    protected int getHeaderItemCount() {
        // Always one header row, so a header position is normally 0 and maps to the goal view.
        return 1;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // With a previous item, position 0 is the goal and any other header position is the
        // previous-reward type; without one, every header is the goal.
        if (collector.hasPreviousItem()) {
            return position == 0 ? HEADER_ITEM_TYPE_GOAL : HEADER_ITEM_TYPE_PREVIOUS_REWARD;
        } else {
            return HEADER_ITEM_TYPE_GOAL;
        }
    }

    @Override
    protected int getContentItemCount() {
        return collector.realmGet$rewards().size();
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are ignored: each row is built on the adapter's context through
        // build, which inflates and binds it.
        return CollectorRewardView_.build(context);
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_ITEM_TYPE_GOAL) {
            return CollectorRewardsGoalView_.build(context);
        } else if (viewType == HEADER_ITEM_TYPE_PREVIOUS_REWARD) {
            return null;
        } else {
            return null;
        }
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        // The type is recomputed from the position rather than read from the holder, and only the
        // goal type is bound.
        int viewType = getHeaderItemViewType(position);
        if (viewType == HEADER_ITEM_TYPE_GOAL) {
            CollectorRewardsGoalView view = (CollectorRewardsGoalView) holder.getView();
            view.bind(collector);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        CollectorReward reward = getItem(position);
        CollectorRewardView view = (CollectorRewardView) holder.getView();
        // A row is marked selected only when it equals the stored reward, so none is marked while
        // selectedReward is null.
        view.bind(reward, reward.equals(selectedReward), collector.isCompleted());
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    public void setSelectedReward(CollectorReward selectedReward) {
        this.selectedReward = selectedReward;
        // Refreshes every row, because the previously selected row has to be redrawn unselected as
        // well.
        notifyDataSetChanged();
    }
}
