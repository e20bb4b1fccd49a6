/*
 * Shows one Program's rewards in a RecyclerView as a single header row followed by one row per
 * reward, with no footer. setProgram must run before the list is drawn. It stores the program and
 * loyalty preferences for the header and loads the reward rows from the program, filtered by those
 * preferences. Header and reward views are built from the injected context, and reward rows are
 * bound through getItem.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvoria.fidmarques.models.LoyaltyPreference;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.ProgramReward;
import com.lanvoria.fidmarques.view.AddProgramsRewardsHeaderView;
import com.lanvoria.fidmarques.view.AddProgramsRewardsHeaderView_;
import com.lanvoria.fidmarques.view.RewardView;
import com.lanvoria.fidmarques.view.RewardView_;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddProgramsRewardsAdapter extends HeaderFooterRecyclerViewAdapter<ProgramReward, ViewGroup> {

    @RootContext
    Context context;

    Program program;

    List<LoyaltyPreference> loyaltyPreferences;

    public void setProgram(Program program, List<LoyaltyPreference> loyaltyPreferences) {
        this.program = program;
        this.loyaltyPreferences = loyaltyPreferences;
        // The content count follows this filtered list through items.size(), not the program's
        // full set of rewards.
        setItems(program.getRewardsFilteredForLoyaltyPreferences(loyaltyPreferences));
        notifyDataSetChanged();
    }

    @Override
    protected int getHeaderItemCount() {
        return 1;
    }

    @Override
    protected int getContentItemCount() {
        return items.size();
    }

    @Override
    protected int getFooterItemCount() {
        // With zero footer rows, the footer create and bind methods below are never needed, which
        // is why they return null or do nothing.
        return 0;
    }

    @Override
    protected ViewGroup onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        AddProgramsRewardsHeaderView view = AddProgramsRewardsHeaderView_.build(context);
        return view;
    }

    @Override
    protected ViewGroup onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RewardView view = RewardView_.build(context);
        return view;
    }

    @Override
    protected ViewGroup onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        AddProgramsRewardsHeaderView view = (AddProgramsRewardsHeaderView) holder.getView();
        // The header receives the same program and preferences that were used for filtering, so it
        // matches the rewards listed under it.
        view.bind(program, loyaltyPreferences);
    }

    @Override
    protected void onBindContentItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {
        RewardView view = (RewardView) holder.getView();
        view.bind(getItem(position));
    }

    @Override
    protected void onBindFooterItemViewHolder(ViewWrapper<ViewGroup> holder, int position) {

    }
}
