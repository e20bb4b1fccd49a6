/*
 * Shows Fidz conversion rewards in a list below one header row, and tracks which of them the user
 * has picked. On injection the reward list is fetched from the rewards manager and handed to the
 * base adapter. Each reward is then linked to the first card that shares its loyalty program id.
 * Selection state lives on the Reward objects themselves, so getSelectedRewards reads it and
 * resetSelection clears it reward by reward.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.view.FidzConversionView;
import com.lanvoria.fidmarques.view.FidzConversionView_;
import com.lanvoria.fidmarques.view.SpendFragmentHeaderView;
import com.lanvoria.fidmarques.view.SpendFragmentHeaderView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FidzConversionAdapter extends HeaderFooterRecyclerViewAdapter<Reward, ViewGroup> {
    @RootContext
    Context context;
    @Bean
    RewardsManager rewardsManager;
    @Bean
    DataClient dataClient;
    List<Reward> fidzConversionRewards;
    List<Card> cards;

    /**
     * Runs once the rewards manager and data client fields are set, so loadData can call them;
     * before that they would still be null.
     */
    @AfterInject
    void init() {
        loadData();
    }

    /**
     * Public so callers can refetch; it replaces the list that getContentItemCount and
     * getFirstUnaccessibleRewardIndex read.
     */
    public void loadData() {
        fidzConversionRewards = rewardsManager.getFidzConversionRewards();
        setItems(fidzConversionRewards);
        // Attach to each reward the card of the same loyalty program
        cards = dataClient.getCards();
        for (Reward reward : fidzConversionRewards) {
            for (Card card : cards) {
                // The break keeps only the first matching card; a reward with no matching card
                // keeps whatever card it already held.
                if (reward.getLoyaltyProgramId() == card.getLoyaltyProgramId()) {
                    reward.setCard(card);
                    break;
                }
            }
        }
    }

    @Override
    protected int getContentItemCount() {
        return fidzConversionRewards.size();
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return SpendFragmentHeaderView_.build(context);
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return FidzConversionView_.build(context);
    }

    /**
     * The header always shows a fixed prompt asking the user to pick the brands whose points
     * should be converted into Fidz.
     */
    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        ((SpendFragmentHeaderView) holder.getView()).setText("SÉLECTIONNEZ LES MARQUES DONT VOUS\n" +
                "VOULEZ CONVERTIR LES POINTS EN FIDZ");
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        ((FidzConversionView) holder.getView()).bind(getItem(position));
    }

    /**
     * Leaves out rewards already asked for even when checked, so a repeat request skips them; an
     * empty list means nothing new was picked.
     */
    public ArrayList<Reward> getSelectedRewards() {
        ArrayList<Reward> selectedRewards = new ArrayList<>();
        for (Reward reward : items)
            if (reward.isChecked() && !reward.isAlreadyAsked())
                selectedRewards.add(reward);
        return selectedRewards;
    }

    /**
     * Each reward clears its own state, then its row is refreshed using the reward's index in the
     * list.
     */
    public void resetSelection() {
        for (Reward reward : items) {
            reward.resetState();
            notifyContentItemChanged(items.indexOf(reward));
        }
    }

    /**
     * Returns the adapter position of the first unavailable reward, counting the header: if the
     * third reward is the first unavailable one, index 2 plus one header gives 3. Returns -1 when
     * every reward is available or the list is empty.
     */
    public int getFirstUnaccessibleRewardIndex() {
        for (Reward reward : fidzConversionRewards) {
            if (!reward.isAvailable()) return fidzConversionRewards.indexOf(reward) + getHeaderItemCount();
        }

        return -1;
    }

    /**
     * No footer row is counted, so the footer builder and binder carry no content.
     */
    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getHeaderItemCount() {
        return 1;
    }
}
