/*
 * Lists a card's rewards in a PinnedSectionListView: rewards flagged as targeted use row type 0,
 * which is pinned, and all others use type 1. getView reads the card, both listeners and the list,
 * so callers set them before rows are drawn. setTargetedReward flags rewards equal to the given
 * one, clears the flag on the rest, and refreshes so row types follow. A row click reports its
 * reward through onItemClickListener; the row's badge button reports it through chooseListener.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.view.CardRewardView;
import com.lanvoria.fidmarques.view.CardRewardView_;
import com.lanvoria.fidmarques.view.PinnedSectionListView;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProgramRewardsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public interface RewardListOnItemClickListener {

        void onRewardSelected(Reward reward);

    }
    public static abstract class ChooseListener{
        public abstract void rewardChosen(Reward reward);
     }

    @RootContext
    Context context;

    RewardListOnItemClickListener onItemClickListener;

    ChooseListener chooseListener;

    Card card;

    List<Reward> rewards;

    /**
     * Type 0 rows, the targeted rewards, are the ones the list treats as pinned.
     */
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the reward's current flag, so it changes after setTargetedReward.
        return rewards.get(position).isTargeted()? 0:1;
    }

    public void setOnItemClickListener(RewardListOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    public void setTargetedReward(Reward targetedReward) {
        // Needs rewards non-null; a reward matching none of them clears every flag.
        for (Reward reward : rewards) {
            if(reward.equals(targetedReward)){
                reward.setTargeted(true);
            } else {
                reward.setTargeted(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return rewards!=null?rewards.size():0;
    }

    @Override
    public Reward getItem(int i) {
        return rewards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardRewardView cardRewardView;
        if (view == null) {
            cardRewardView = CardRewardView_.build(context);
        } else {
            cardRewardView = (CardRewardView) view;
        }
        final Reward reward = getItem(i);
        // Color.parseColor throws IllegalArgumentException unless the dominant colour is a form it
        // accepts, such as "#RRGGBB".
        cardRewardView.bind(reward, Color.parseColor(card.getDominantColor()));
        // Listeners are set again on every bind, so a recycled view reports the reward it now
        // shows; the final local reward is what each lambda captures.
        cardRewardView.setOnClickListener(v -> onItemClickListener.onRewardSelected(reward));
        cardRewardView.getRewardView().getBadgeButton().setOnClickListener(v -> chooseListener.rewardChosen(reward));
        return cardRewardView;
    }
}
