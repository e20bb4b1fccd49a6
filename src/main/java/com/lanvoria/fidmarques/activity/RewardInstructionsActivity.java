/*
 * Hosts the reward flow for one loyalty card in a single fragment container. init picks the
 * starting fragment from the mode extra and the object held by the shared EntityCarrier: card
 * instructions, a reward in list mode, or a special offer shown alone. seeCatalog, seeReward and
 * rewardConfirmed push fragments onto the back stack, while changeReward records the chosen reward
 * locally, on the card and with the API client. onBackPressed and onActivityResult keep the shown
 * fragments in step. The camera permission hooks show the rationale or settings dialogs, and
 * startScanner opens ScanActivity for a result.
 */
package com.lanvoria.fidmarques.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.fragment.CatalogFragment;
import com.lanvoria.fidmarques.fragment.CatalogFragment_;
import com.lanvoria.fidmarques.fragment.RewardFragment;
import com.lanvoria.fidmarques.fragment.RewardFragment_;
import com.lanvoria.fidmarques.fragment.RewardInstructions2Fragment;
import com.lanvoria.fidmarques.fragment.RewardInstructions2Fragment_;
import com.lanvoria.fidmarques.fragment.RewardInstructionsFragment;
import com.lanvoria.fidmarques.fragment.RewardInstructionsFragment_;
import com.lanvoria.fidmarques.models.Card;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@EActivity(R.layout.activity_reward_instructions)
@RuntimePermissions
public class RewardInstructionsActivity extends BaseActivity {
    /**
     * Values for the mode extra; init also assigns MODE_SPECIAL_OFFER when the carried reward is a
     * special offer.
     */
    public static int MODE_INSTRUCTIONS = 1, MODE_REWARD = 2, MODE_SPECIAL_OFFER = 3;

    @Extra int mode;
    /**
     * Holds the card's loyalty program id, since it is filled from getLoyaltyProgramId and passed
     * back to dataClient.getCard on restore; 0 means nothing was saved.
     */
    @InstanceState long cardId;

    @Bean DataClient dataClient;
    @Bean EntityCarrier entityCarrier;
    @Bean FidMarquesApiClient apiClient;

    RewardInstructions2Fragment rewardInstructions2Fragment;
    RewardFragment rewardFragment;
    RewardInstructionsFragment rewardInstructionsFragment;
    CatalogFragment catalogFragment;

    Card card;
    Reward reward;


    @AfterViews
    void init() {
        // A nonzero cardId means state was restored. The card is reloaded from the database;
        // in reward mode the reward is read from the carried entity again.
        if (cardId != 0) {
            // Card id restored from saved state - load the card from the database
            card = dataClient.getCard(cardId);
            if (mode == MODE_INSTRUCTIONS) {
                rewardInstructionsFragment = new RewardInstructionsFragment_();
                rewardInstructionsFragment.setCard(card);
            } else {
                reward = (Reward) entityCarrier.object;
            }
        } else {
            if (mode == MODE_INSTRUCTIONS) {
                // Instructions mode: the carried entity is the card
                card = (Card) entityCarrier.object;
                // Example: a card whose loyalty program id is 42 gives cardId 42, which is saved
                // and later used as getCard(42) when the activity is recreated.
                cardId = card.getLoyaltyProgramId();
                rewardInstructionsFragment = new RewardInstructionsFragment_();
                rewardInstructionsFragment.setCard(card);
            } else {
                // Otherwise the carried entity is a reward, we get card from reward
                reward = (Reward) entityCarrier.object;
                if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER) {
                    // A special offer gets no card and no catalog or instructions fragments, and
                    // cardId stays 0.
                    mode = MODE_SPECIAL_OFFER;
                } else {
                    card = dataClient.getCard(reward.getLoyaltyProgramId());
                    cardId = card.getLoyaltyProgramId();
                }
            }

        }

        rewardFragment = new RewardFragment_();
        if (mode == MODE_SPECIAL_OFFER) {
            rewardFragment.setReward((Reward) entityCarrier.object);
            getSupportFragmentManager().beginTransaction().add(R.id.container, rewardFragment).commit();
            return;
        }

        // Built up front so the navigation methods reuse the same instances; every branch above
        // that reaches this point has set card.
        catalogFragment = new CatalogFragment_();
        catalogFragment.setCard(card);
        rewardInstructions2Fragment = new RewardInstructions2Fragment_();
        rewardInstructions2Fragment.setCard(card);

        if (mode == MODE_INSTRUCTIONS) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, rewardInstructionsFragment).commit();
        } else {
            // In reward mode the fragment starts in LIST mode, showing the carried reward.
            rewardFragment.setRewardMode(RewardFragment.RewardMode.LIST);
            rewardFragment.setReward(reward);
            getSupportFragmentManager().beginTransaction().add(R.id.container, rewardFragment).commit();
        }
    }

    public void seeCatalog() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, catalogFragment).addToBackStack(null).commit();
    }

    public void rewardConfirmed(Reward reward) {
        changeReward(reward);

        // Once the user has burned before, the flow ends with RESULT_OK instead of showing the
        // second instructions screen.
        if (prefs.userHasBurned().get()) {
            // No instructions
            close();
        } else {
            // Instructions
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, rewardInstructions2Fragment).addToBackStack(null).commit();
        }
    }

    public void seeReward(Reward reward) {
        // Only the fragment's reward changes here; this.reward keeps the confirmed reward, which
        // onBackPressed restores when the user leaves the catalog.
        rewardFragment.setReward(reward);
        rewardFragment.setRewardMode(RewardFragment.RewardMode.SELECT);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.container, rewardFragment).addToBackStack(null).commit();
    }

    public void changeReward(Reward reward) {
        this.reward = reward;
        rewardFragment.setReward(reward);
        reward.setTargeted(true);
        card.setTargetedReward(reward);
        // The local reward, the card and the fragment are all updated before the API client is
        // told.
        apiClient.markRewardAsTargeted(reward);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Leaving any screen except the second instructions returns the reward fragment to LIST
        // mode, undoing the SELECT mode set by seeReward; leaving the catalog also puts the
        // confirmed reward back.
        if (!(fragment instanceof RewardInstructions2Fragment)) rewardFragment.setRewardMode(RewardFragment.RewardMode.LIST);
        if (fragment instanceof CatalogFragment) rewardFragment.setReward(reward);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass intent to fragments if needed
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Scans are started with this activity as the context, so their results land here and are
        // handed to whichever of these two fragments is on screen; other fragments receive
        // nothing.
        if (fragment instanceof RewardFragment) rewardFragment.onActivityResult(requestCode, resultCode, data);
        else if (fragment instanceof CatalogFragment) catalogFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void close() {
        setResult(RESULT_OK);
        finish();
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        // The request lets the dialog either continue or cancel the permission request.
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        // Shown once the camera permission is denied permanently; the positive button opens the
        // app's system settings.
        new FidMarquesDialog.Builder(this)
                .title(R.string.permission_camera_denied_title)
                .content(R.string.permission_camera_rationale_denied)
                .positiveText(R.string.button_open_settings)
                .negativeText(R.string.close)
                .onPositive((dialog, action) -> openAppSettings())
                .show(getSupportFragmentManager());
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startScanner(ScanActivity.ScanType scanType, List<String> eligibleBarcodes, int requestCode) {
        // The scan result comes back through onActivityResult with the caller's requestCode.
        ScanActivity_.intent(this)
                .scanType(scanType)
                .eligibleBarcodes(eligibleBarcodes)
                .startForResult(requestCode);
    }
}
