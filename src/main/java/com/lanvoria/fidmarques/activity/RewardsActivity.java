/*
 * Hosts RewardsFragment, hands the launch extras to it, forwards activity results to it and lets
 * it turn a back press into leaving select mode.
 */
package com.lanvoria.fidmarques.activity;

import android.content.Intent;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.fragment.RewardsFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FragmentById;

@EActivity(R.layout.activity_rewards)
public class RewardsActivity extends AbstractActivity {

    @Extra
    RewardsActivity.RewardsMode rewardsMode;
    @Extra
    long receiptId;
    @Extra
    long[] excludedRewardIds;
    @Extra
    long focusRewardId;

    @FragmentById
    RewardsFragment fRewards;

    /**
     * Result codes 2 and 3 are distinct from RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    public static final int BACK_WITH_REWARDS = 2;
    public static final int BACK_WITHOUT_REWARDS = 3;

    @Override
    protected void loadData() { }

    @AfterViews
    public void init() {
        setTitle("Cadeaux");
        // The stored initial reward-view height is removed each time the views are set up.
        prefs.edit().rewardViewInitialHeight().remove().apply();

        // All four setters run before fRewards.init(), so the fragment sees the launch values when
        // it initializes.
        fRewards.setRewardsMode(rewardsMode);
        fRewards.setReceiptId(receiptId);
        fRewards.setExcludedRewardIds(excludedRewardIds);
        fRewards.setFocusRewardId(focusRewardId);
        fRewards.init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        fRewards.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: in REWARDS mode with select mode on, back returns to display mode and stays on
        // screen; in any other case animations stop and the activity closes.
        if (fRewards.isSelectModeEnabled() && rewardsMode == RewardsActivity.RewardsMode.REWARDS) {
            fRewards.showDisplayMode();
        } else {
            fRewards.stopAllAnimations();
            super.onBackPressed();
        }
    }

    public enum RewardsMode {
        FROM_INDEX, FROM_VALIDATION, SELECT_MODE_ONLY, REWARDS
    }
}
