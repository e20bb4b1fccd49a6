/*
 * Feeds a recycler list of rewards: an optional InboxView header, one AvailableRewardView row per
 * Reward, and a single SeeMoreListFooterView footer. setItems flattens rewards grouped by
 * RewardsManager.RewardsType in enum order. It keeps the two "other rewards" types out until
 * showAllRewards is set, and marks each group's first and last rows for shaping. Selection is
 * stored on the Reward objects as their checked flag. savePreviouslySelectedRewards snapshots the
 * checked ids before a reload, so that setItems can re-check them. init must run after injection
 * before any selection is saved or items are set, because it creates the id list.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.view.AvailableRewardView;
import com.lanvoria.fidmarques.view.AvailableRewardView_;
import com.lanvoria.fidmarques.view.InboxView;
import com.lanvoria.fidmarques.view.SeeMoreListFooterView;
import com.lanvoria.fidmarques.view.SeeMoreListFooterView_;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RewardHomeAdapter extends HeaderFooterRecyclerViewAdapter<Reward, ViewGroup> {

    /**
     * Receives clicks from the footer's see-more button and from content rows.
     */
    public interface RewardHomeAdapterListener {
        void onBtnSeeAllRewardsClicked();
        void onItemSelected(AvailableRewardView view,int position, Reward item);
    }

    /**
     * May stay null; both click handlers check it before calling.
     */
    RewardHomeAdapterListener rewardHomeAdapterListener;
    @RootContext
    Context context;
    @Bean
    RewardsManager rewardsManager;
    @Bean
    EntityCarrier entityCarrier;
    /**
     * Ids captured by savePreviouslySelectedRewards and read by setItems to restore checks after a
     * reload.
     */
    List<Long> previouslySelectedRewardIds;
    InboxView headerView;

    volatile List<Integer> itemsPositionsToAnimate;
    boolean rewardsFilteringEnabled;
    boolean selectModeEnabled;

    /**
     * Recomputed on every setItems call: true when at least one hidden type had rewards.
     */
    boolean showSeeMoreRewardsButton;
    boolean showAllRewards;

    /**
     * Also snapshots the current selection, so the next setItems call can restore the checks; it
     * does not reload the rows itself.
     */
    public void setShowAllRewards(boolean showAllRewards) {
        this.showAllRewards = showAllRewards;
        savePreviouslySelectedRewards();
    }

    public boolean showAllRewards() {
        return showAllRewards;
    }

    public boolean isSelectModeEnabled() {
        return selectModeEnabled;
    }

    public void setSelectModeEnabled(boolean selectModeEnabled) {
        this.selectModeEnabled = selectModeEnabled;
    }

    public boolean isRewardsFilteringEnabled() {
        return rewardsFilteringEnabled;
    }

    public void setRewardsFilteringEnabled(boolean rewardsFilteringEnabled) {
        this.rewardsFilteringEnabled = rewardsFilteringEnabled;
    }

    public void setRewardHomeAdapterListener(RewardHomeAdapterListener rewardHomeAdapterListener) {
        this.rewardHomeAdapterListener = rewardHomeAdapterListener;
    }

    /**
     * Replaces the snapshot with the ids of rewards that are checked and not already asked.
     * Expects items to be set, because getSelectedRewards iterates it.
     */
    public void savePreviouslySelectedRewards() {
        previouslySelectedRewardIds.clear();
        for(Reward reward : getSelectedRewards()) {
            previouslySelectedRewardIds.add(reward.getId());
        }
    }

    @AfterInject
    void init() {
        itemsPositionsToAnimate = new ArrayList<>();
        previouslySelectedRewardIds = new ArrayList<>();
    }

    @Override
    protected int getHeaderItemCount() {
        // A header row exists only after setHeaderView has supplied a view.
        return headerView != null ? 1 : 0;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer row is always counted; onBindFooterItemViewHolder decides whether its button
        // shows.
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        return items.size();
    }




    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Hands back the single preset header instance instead of building a new view.
        return headerView;
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return SeeMoreListFooterView_.build(context);
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return AvailableRewardView_.build(context);
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        SeeMoreListFooterView seeMoreListFooterView = (SeeMoreListFooterView) holder.getView();
        // The button shows only when there are content rows and some type was hidden. For example,
        // 3 rows with OTHER rewards hidden shows it, while 0 rows hides it even if hidden types
        // had rewards.
        seeMoreListFooterView.bind(R.string.see_more_rewards,getContentItemCount() > 0 && showSeeMoreRewardsButton);
        // Turns on all types and snapshots the selection before notifying, so a following setItems
        // call includes the other types and can re-check the same ids.
        seeMoreListFooterView.getBtnSeeMore().setOnClickListener(view -> {
            showAllRewards = true;
            savePreviouslySelectedRewards();
            if(rewardHomeAdapterListener != null)
                rewardHomeAdapterListener.onBtnSeeAllRewardsClicked();
        });
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        AvailableRewardView availableRewardView = (AvailableRewardView) holder.getView();
        Reward reward = items.get(position);
        availableRewardView.bind(reward,selectModeEnabled);
        // The position is captured at bind time; rewards already asked ignore clicks.
        availableRewardView.setOnClickListener( v ->{
            if(rewardHomeAdapterListener != null && !reward.isAlreadyAsked())
                rewardHomeAdapterListener.onItemSelected(availableRewardView, position, reward);
        });
    }

    /**
     * Every RewardsType value is read and sized, so groupedItems needs a list for each type. For a
     * shown type with 3 rewards, the first becomes TOP, the last BOTTTOM, and the middle one keeps
     * its previous position; a single reward becomes SINGLE.
     */
    public void setItems(EnumMap<RewardsManager.RewardsType, List<? extends Reward>> groupedItems) {
        showSeeMoreRewardsButton = false;
        List<Reward> rewards = new ArrayList<>();
        for (RewardsManager.RewardsType type : RewardsManager.RewardsType.values()) {
            List<? extends Reward> rewardsWithType = groupedItems.get(type);
            if(rewardsWithType.size() > 0) {
                //Other rewards types are only added when showAllRewards is true
                if(shouldShowType(type)) {
                    if (rewardsWithType.size() == 1)
                        rewardsWithType.get(0).setRewardPosition(AvailableRewardView.RewardPosition.SINGLE);
                    else {
                        rewardsWithType.get(0).setRewardPosition(AvailableRewardView.RewardPosition.TOP);
                        rewardsWithType.get(rewardsWithType.size() - 1).setRewardPosition(AvailableRewardView.RewardPosition.BOTTTOM);
                    }
                    rewards.addAll(rewardsWithType);
                } else {
                    showSeeMoreRewardsButton = true;
                }
            }
        }
        //If we already had values before in setItems, it means we are loading more
        if(items != null && previouslySelectedRewardIds.size() > 0) {
            // Only sets rewards to checked; rewards whose ids are not in the snapshot keep
            // whatever checked state they already carry.
            for(Reward reward : rewards) {
                if(previouslySelectedRewardIds.contains(reward.getId()))
                    reward.setChecked(true);
            }
        }
        setData(rewards);
    }

    /**
     * True for every type except the two OTHER_REWARDS types, which pass only once showAllRewards
     * is on.
     */
    private boolean shouldShowType(RewardsManager.RewardsType type) {
        return !(type == RewardsManager.RewardsType.CURRENT_APP_OTHER_REWARDS
                || type == RewardsManager.RewardsType.OTHER_APP_OTHER_REWARDS)
                || showAllRewards();
    }

    public void setHeaderView(InboxView headerView) {
        this.headerView = headerView;
    }

    /**
     * Builds a new list, in item order, of the rewards that are checked and not already asked.
     */
    public ArrayList<Reward> getSelectedRewards() {
        ArrayList<Reward> selectedRewards = new ArrayList<>();
        for(Reward reward : items) {
            if (reward.isChecked() && !reward.isAlreadyAsked())
                selectedRewards.add(reward);
        }
        return selectedRewards;
    }

    /**
     * Linear scan over content items, so the index excludes the header. With ids [5, 9, 12], id 9
     * gives 1. An id that is absent, such as 7, gives 0, the same result as a match on the first
     * row.
     */
    public int getPositionOfRewardWithId(long rewardId) {
        int position = 0;
        boolean rewardFound = false;
        for(Reward reward : items) {
            if(reward.realmGet$id() == rewardId) {
                rewardFound = true;
                break;
            }
            position++;
        }
        if(rewardFound)
            return position;
        return 0;
    }

    /**
     * Item ids are simply the adapter positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
