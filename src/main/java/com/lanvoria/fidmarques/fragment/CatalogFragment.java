/*
 * Shows the rewards catalogue of one Card in a pinned-section list and lets the user target a
 * reward, reporting each choice to the host RewardInstructionsActivity. Tapping a reward opens
 * RewardActivity_ in select mode, with the reward passed through the shared EntityCarrier. Either
 * a RESULT_OK return or a radio choice targets that reward. btnConfirm then sends the card's
 * targeted reward to the activity, and Stats records each interaction along the way.
 */
package com.lanvoria.fidmarques.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.RewardActivity_;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity;
import com.lanvoria.fidmarques.adapter.ProgramRewardsAdapter;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.view.PinnedSectionListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_catalog)
public class CatalogFragment extends BaseFragment {

    private static final int INTENT_REWARD = 1;

    /**
     * This field hides the tvTitle declared in BaseFragment, so code in this class reads and
     * writes this one.
     */
    @ViewById
    TextView tvTitle;

    @Bean
    ProgramRewardsAdapter adapter;

    @Bean
    EntityCarrier entityCarrier;

    @Bean
    Stats stats;

    @ViewById
    PinnedSectionListView listView;

    Card card;

    public void setCard(Card card) {
        this.card = card;
    }

    @AfterViews
    void init() {
        // Without a card, nothing is bound until setCard is followed by an explicit bind call.
        if (card != null) {
            bind();
        }
    }

    /**
     * Needs card, tvTitle, listView and adapter to be non-null, since each is used directly.
     */
    public void bind() {
        tvTitle.setText("Catalogue " + card.getName());

        listView.setAdapter(adapter);
        adapter.setCard(card);

        adapter.setRewards(card.getRewards());
        adapter.setOnItemClickListener(new ProgramRewardsAdapter.RewardListOnItemClickListener() {
            @Override
            public void onRewardSelected(Reward reward) {
                // The reward is kept in the shared EntityCarrier so that backFromReward can read
                // it back once RewardActivity_ returns.
                entityCarrier.object = reward;
                RewardActivity_.intent(getActivity()).selectMode(true).startForResult(INTENT_REWARD);
                stats.userTouchedReward();
                // The different-reward stat is counted only when the touched reward is not the
                // targeted one.
                if(!reward.isTargeted()) {
                    stats.userTouchedDifferentReward();
                }
            }
        });

        adapter.setChooseListener(new ProgramRewardsAdapter.ChooseListener() {
            @Override
            public void rewardChosen(Reward reward) {
                stats.userTouchedSelectRewardViaRadio();
                targetReward(reward);
            }
        });
    }

    private void targetReward(Reward targetedReward){

        // Assumes the host is a RewardInstructionsActivity. The activity is told first; the
        // adapter then marks the new target and redraws the list.
        RewardInstructionsActivity rewardInstructionsActivity = (RewardInstructionsActivity) getActivity();
        rewardInstructionsActivity.changeReward(targetedReward);
        adapter.setTargetedReward(targetedReward);
        adapter.notifyDataSetChanged();
    }

    @Click
    void btnConfirm() {
        RewardInstructionsActivity rewardInstructionsActivity = (RewardInstructionsActivity) getActivity();
        // Reads the targeted reward from the card at click time and hands it to the activity.
        rewardInstructionsActivity.rewardConfirmed(card.getTargetedReward());
    }

    @OnActivityResult(INTENT_REWARD)
    void backFromReward(int resultCode) {
        // Any other result code leaves the target and the stats unchanged.
        if (resultCode == Activity.RESULT_OK) {
            stats.userTouchedSelectAsReward();
            Reward reward = (Reward) entityCarrier.object;
            targetReward(reward);
        }
    }


}
