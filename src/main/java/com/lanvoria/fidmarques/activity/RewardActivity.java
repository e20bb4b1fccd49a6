/*
 * Shows one reward's details and lets the user claim it, check product eligibility by scanning, or
 * unlock a special offer by joining its loyalty program. init resolves the reward, either by id
 * from the local data client or from the shared entity carrier, and then calls bind, which fills
 * every view from that reward. Claim buttons lead to askFidz, or through an optional sign-up step
 * and an address form to askReward. Each successful claim sets RESULT_REWARD_BURNED, queues
 * negative point or Fidz amounts in the points manager, adjusts the cached balances and finishes.
 * The scan and program screens report back through onActivityResult handlers keyed by the two
 * request codes.
 */
package com.lanvoria.fidmarques.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.dialog.FidMarquesDialog;
import com.lanvoria.fidmarques.dialog.FormDialog;
import com.lanvoria.fidmarques.dialog.FormDialog_;
import com.lanvoria.fidmarques.dialog.SignUpDialog;
import com.lanvoria.fidmarques.dialog.SignUpDialog_;
import com.lanvoria.fidmarques.models.Form;
import com.lanvoria.fidmarques.models.LoyaltyPoints;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.PointsManager;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.RewardsManager;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.onboarding.OnboardingManager;
import com.lanvoria.fidmarques.utils.AnimUtils;
import com.lanvoria.fidmarques.utils.TypefaceSpan;

import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@EActivity(R.layout.activity_reward)
@RuntimePermissions
public class RewardActivity extends BaseActivity {

    /**
     * Request code for the scan screen; backFromScan is bound to it.
     */
    private static final int INTENT_SCAN = 1;
    /**
     * Request code for the program screen opened from a special offer; backFromProgram is bound to
     * it.
     */
    private static final int INTENT_PROGRAM = 2;

    /**
     * Result code for the caller when a claim request succeeded, as distinct from RESULT_OK, which
     * means the reward was chosen in select mode or unlocked.
     */
    public static final int RESULT_REWARD_BURNED = 4;

    @ViewById View container;
    @ViewById Button btnVerify;
    @ViewById Button btnSeeCatalog;
    @ViewById Button btnChooseReward;
    @ViewById TextView tvDescription;
    @ViewById TextView tvPayback;
    @ViewById TextView rewardTitle;
    @ViewById TextView tvCost;
    @ViewById TextView tvSpecialOfferDesc;
    @ViewById ImageView ivReward;
    @ViewById ImageView ivBrand;
    @ViewById ImageView ivBackground;
    @ViewById View vBackground;
    @ViewById RelativeLayout specialOfferLayout;
    @ViewById View layoutButtons;

    @Pref Preferences_ prefs;

    @Bean DataClient dataClient;
    @Bean FidMarquesApiClient fmApiClient;
    @Bean EntityCarrier entityCarrier;
    @Bean OnboardingManager onboardingManager;
    @Bean Stats stats;
    @Bean RewardsManager rewardsManager;
    @Bean PointsManager pointsManager;

    @ColorRes int white;
    @ColorRes int fm_blue;
    @ColorRes int fm_dark_gray;

    /**
     * Saved across activity recreation, so init can reload the reward by id when the entity
     * carrier no longer holds it; 0 means no reward resolved yet.
     */
    @InstanceState long rewardId;
    /**
     * When true the screen only offers to choose this reward, and the verify button is hidden.
     */
    @Extra boolean selectMode;
    Reward reward;
    Program program;

    @Override
    protected void onPause() {
        // Toasts are cancelled here so that none outlives the screen that raised it.
        SuperActivityToast.cancelAllSuperActivityToasts();

        super.onPause();
    }

    /**
     * Runs once views are injected, so every view field is non-null from here on.
     */
    @SuppressLint("NewApi") @AfterViews protected void init() {
        overridePendingTransition(0,0);


        AnimUtils.smoothAppear(container);

        // A non-zero id means the reward was already resolved before recreation, so it is read
        // back from local data. Otherwise the caller must have left a Reward in
        // entityCarrier.object; the cast fails on any other type.
        if (rewardId != 0)
            reward = dataClient.getReward(rewardId);
        else {
            reward = (Reward) entityCarrier.object;
            rewardId = reward.getId();
        }

        vBackground.setAlpha(0.6f);

        // Select mode shows only the choose button; normal mode shows only verify, and bind may
        // still hide verify when eligibility checking is off.
        if (selectMode) {
            btnSeeCatalog.setVisibility(View.GONE);
            btnVerify.setVisibility(View.GONE);
            btnChooseReward.setVisibility(View.VISIBLE);
        }

        else {
            btnSeeCatalog.setVisibility(View.GONE);
            btnVerify.setVisibility(View.VISIBLE);
            btnChooseReward.setVisibility(View.GONE);

        }

        bind();
    }

    /**
     * Loads the brand of the reward's program and makes the offer banner open that program. Only
     * called from bind, for special-offer rewards.
     */
    private void specialOfferInit() {

        Reward reward = this.reward;

        stats.userOpenedSpecialOffer();

        program = dataClient.getProgram(reward.getLoyaltyProgramId());
        // With no local program the banner gets no logo and no click listener, but its description
        // is still set.
        if (program != null) {
            ImageLoader.getInstance().displayImage(program.getCircledImageUrl(), ivBrand);
            specialOfferLayout.setOnClickListener(view -> openProgram(program));
        }

        tvSpecialOfferDesc.setText(reward.getSpecialOfferDescription());
        // The banner is shown only while the reward is locked and has a positive id;
        // backFromProgram hides it again once unlocked.
        if (reward.isLocked() && this.reward.getId() > 0)
            specialOfferLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The program travels through the shared entity carrier, the same channel init reads rewards
     * from, because it is not passed as an extra.
     */
    void openProgram(Program program) {
        entityCarrier.object = program;

        stats.userOpenedProgramViaSpecialOffer();
        stats.programHasBeenOpened(program);

        ProgramActivity_.intent(RewardActivity.this).startForResult(INTENT_PROGRAM);
    }

    @OnActivityResult(INTENT_PROGRAM)
    public void backFromProgram(int resultCode) {
        // RESULT_OK from the program screen is taken as a subscription. The reward is then
        // unlocked and persisted, and RESULT_OK tells the caller the list changed.
        if (resultCode == RESULT_OK) {
            if (program != null)
                entityCarrier.addedPrograms.add(program);

            reward.setLocked(false);
            rewardsManager.updateReward(reward);
            specialOfferLayout.setVisibility(View.GONE);

            setResult(RESULT_OK);
            stats.userSubscribedProgramViaSpecialOffer();
        }
    }

    /**
     * Fills all views from the current reward; init must have set it first.
     */
    void bind() {

        if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER)
            specialOfferInit();

        // Color.parseColor throws IllegalArgumentException on a malformed string, so the reward's
        // dominant color must be a valid color string.
        int color = Color.parseColor(reward.getDominantColor());
        ImageLoader imgLoader = ImageLoader.getInstance();
        imgLoader.displayImage(reward.getImageUrl(), ivReward);
        if (reward.getBackgroundUrl() != null)
            imgLoader.displayImage(reward.getBackgroundUrl(), ivBackground);

        btnChooseReward.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        btnSeeCatalog.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        btnVerify.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        rewardTitle.setText(reward.getName());
        tvDescription.setText(reward.getDescription());
        tvPayback.setText(reward.getPaybackText().toUpperCase(Locale.US));
        tvPayback.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        TypefaceSpan robotoLight = new TypefaceSpan(this, TypefaceSpan.TYPEFACE_OPEN_SANS_SEMIBOLD);
        TypefaceSpan robotoBold = new TypefaceSpan(this, TypefaceSpan.TYPEFACE_OPEN_SANS_BOLD);

        // Example: value 150 gives "Pour 150 points"; start is 5 and end is 5 + 10 = 15. The
        // semibold span covers "Pour " and the bold, reward-colored spans cover "150 points". A
        // value of 0 or less hides the cost line.
        if (reward.getValue() > 0) {
            tvCost.setVisibility(View.VISIBLE);
            String pointSpanText = reward.getValue() + " points";
            tvCost.setText(String.format("%s%s", "Pour ", pointSpanText), TextView.BufferType.SPANNABLE);
            // The cast holds because the text was set with BufferType.SPANNABLE just above.
            Spannable wordToSpan = (Spannable) tvCost.getText();
            int start = "Pour ".length();
            int end = start + pointSpanText.length();
            wordToSpan.setSpan(robotoLight, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(robotoBold, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(new ForegroundColorSpan(Color.parseColor(reward.getDominantColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else
            tvCost.setVisibility(View.GONE);

        // Same type-and-availability tests as btnChooseReward, so the label matches the action
        // taken. If none of them matches, the layout's default label stays.
        if (reward.getRewardType() == Reward.RewardType.GOODY && reward.isAvailable())
            btnChooseReward.setText("DEMANDER CE CADEAU");
        else if (reward.getRewardType() == Reward.RewardType.FIDZ && reward.isAvailable())
            btnChooseReward.setText("CONVERTIR MES POINTS");
        else if (reward.getRewardType() == Reward.RewardType.CASHBACK && reward.isAvailable())
            btnChooseReward.setText("DEMANDER LE REMBOURSEMENT");


        if (!reward.isEligibilityCheckingEnabled())
            btnVerify.setVisibility(View.GONE);
    }


    /**
     * Sends the reward's barcodes to the scanner as the eligible set; the verdict comes back in
     * backFromScan.
     */
    @Click void btnVerify() {
        startScanner(ScanActivity.ScanType.CHECK_ELIGIBILIY, reward.getBarcodes(), INTENT_SCAN);
    }

    @OnActivityResult(INTENT_SCAN)
    void backFromScan(int result, Intent data) {
        if (result == RESULT_OK) {

            // A missing extra counts as not eligible.
            if (data.getBooleanExtra("extra_is_eligible", false))
                Toast.makeText(this, "Ce produit est éligible !", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "Ce produit n'est pas éligible", Toast.LENGTH_LONG).show();
        }
    }

    @Click void btnCGU() {
        // The terms page is built from the reward id.
        String url = "http://cdn.example/production/terms/fidmarques/rewards/" + reward.getId() +".html";
        WebViewActivity_.intent(this)
                .title("Conditions d'utilisation")
                .url(url)
                .start();
    }

    /**
     * An available goody, Fidz or cashback reward starts a claim. Any other reward is just
     * returned to the caller as chosen, with RESULT_OK.
     */
    @Click void btnChooseReward() {

        if (reward.getRewardType() == Reward.RewardType.GOODY && reward.isAvailable())
            askPhysicalReward();

        else if (reward.getRewardType() == Reward.RewardType.FIDZ && reward.isAvailable())
            askFidz();

        else if (reward.getRewardType() == Reward.RewardType.CASHBACK && reward.isAvailable())
            askCashbackReward();

        else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void askFidz() {
        // Disabled to block repeat claims while the request runs; only the error path enables it
        // again, because success finishes the screen.
        btnChooseReward.setEnabled(false);

        fmApiClient.askReward(reward)
            .subscribe(
                response -> {
                    Toast.makeText(this, "Votre demande a bien été envoyée", Toast.LENGTH_LONG).show();
                    setResult(RESULT_REWARD_BURNED);

                    // Program ids are narrowed to int for LoyaltyPoints. The point cost is queued
                    // as a negative amount, and the Fidz value is queued as well.
                    LoyaltyPoints points = new LoyaltyPoints((int) reward.getLoyaltyProgramId(), reward.getValue() * -1);
                    pointsManager.addPointsToDipatch(points);
                    pointsManager.addFidzToDispatch(reward.getFidzValue());

                    dataClient.updateCachedUserFidz(reward.getFidzValue() * -1);
                    dataClient.updateCachedCardPoints(reward.getLoyaltyProgramId(), reward.getValue());
                    finish();
                },
                error -> {
                    showError();
                    btnChooseReward.setEnabled(true);
                }
            );
    }

    void askPhysicalReward() {
        btnChooseReward.setEnabled(false);

        // Anonymous users must first complete their account; the form step runs only on sign-up
        // success, and cancelling re-enables the button.
        if (prefs.isAnonymous().get()) {
            SignUpDialog dialog = new SignUpDialog_();
            dialog.setType(SignUpDialog.SignUpDialogType.REWARDS);
            dialog.setMessage("Pour pouvoir bénéficier des cadeaux, il est nécéssaire de compléter votre compte.");
            dialog.setButtonText("COMPLÉTER MON COMPTE");
            dialog.setOnSuccessListener(this::askPhysicalRewardByProvidingUserInfos);
            dialog.setOnCancelListener((SignUpDialog.OnCancelListener) () -> btnChooseReward.setEnabled(true));
            dialog.show(getSupportFragmentManager(), "signup_dialog");
        } else
            askPhysicalRewardByProvidingUserInfos();
    }

    /**
     * Hides the reward card so the address form stands alone. Any dismissal of the form, including
     * by the user, finishes this activity.
     */
    final void askPhysicalRewardByProvidingUserInfos() {

        container.setVisibility(View.GONE);
        FormDialog dialog =
                FormDialog_.builder()
                        .context("goody_reward_claim")
                        .rewardId(reward.getId())
                        .description("Pour nous permettre de livrer votre récompense, merci de renseigner votre adresse")
                        .buttonText("DEMANDER MON CADEAU")
                        .build();

        // The button callback hands in the filled form, and askReward submits it.
        dialog.setButtonCallback(form -> {
            // Loading is cleared in the completion and error callbacks of askReward.
            dialog.setLoading(true);
            askReward(form, dialog);
        });

        dialog.setOnDismissListener(this::finish);
        dialog.show(getSupportFragmentManager(), "form");
    }

    /**
     * Cashback needs no address, so both form and dialog are null and askReward skips all dialog
     * handling.
     */
    private void askCashbackReward() {
        askReward(null, null);
    }

    /**
     * Sends the claim, with the form when one is given, and on success charges the cost either in
     * Fidz or in the program's points, depending on the reward.
     */
    private void askReward(@Nullable Form form, @Nullable FormDialog formDialog) {
        fmApiClient.askReward(reward, form)
                .subscribe(
                        response -> {
                            Toast.makeText(this, reward.getClaimConfirmationText(), Toast.LENGTH_LONG).show();
                            setResult(RESULT_REWARD_BURNED);

                            // Fidz-accessible rewards charge reward.getValue() in Fidz; all others
                            // charge the same value in the loyalty program's points.
                            if (reward.isAccessibleWithFidz()) {
                                pointsManager.addFidzToDispatch(reward.getValue() * -1);
                                dataClient.updateCachedUserFidz(reward.getValue());
                            } else {
                                LoyaltyPoints points = new LoyaltyPoints((int) reward.getLoyaltyProgramId(), reward.getValue() * -1);
                                pointsManager.addPointsToDipatch(points);
                                dataClient.updateCachedCardPoints(reward.getLoyaltyProgramId(), reward.getValue());
                            }
                            // The dialog is dismissed before finishing; its dismiss listener also
                            // calls finish.
                            if (formDialog != null)
                                formDialog.dismiss();
                            finish();
                        },
                        error -> {
                            // The form stays open with loading cleared, so the user can submit
                            // again.
                            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
                            if (formDialog != null)
                                formDialog.setLoading(false);
                        },
                        () -> {
                            if (formDialog != null)
                                formDialog.setLoading(false);
                        }
                );
    }

    /**
     * Called by the permissions library before asking for the camera again, to explain why it is
     * needed.
     */
    @SuppressLint("NoCorrespondingNeedsPermission") @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog(R.string.permission_camera_rationale, request);
    }

    /**
     * Once the camera is denied for good, only the system settings can grant it, so the positive
     * button opens them.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        new FidMarquesDialog.Builder(this)
                .title(R.string.permission_camera_denied_title)
                .content(R.string.permission_camera_rationale_denied)
                .positiveText(R.string.button_open_settings)
                .negativeText(R.string.close)
                .onPositive((dialog, which) -> openAppSettings())
                .show(getSupportFragmentManager());
    }

    /**
     * Opens the scanner with the scan type and the accepted barcodes; the result comes back under
     * requestCode.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startScanner(ScanActivity.ScanType scanType, List<String> barcodes, int requestCode) {
        ScanActivity_.intent(this)
                .scanType(scanType)
                .eligibleBarcodes(barcodes)
                .startForResult(requestCode);
    }

    @Click void btnSeeCatalog() {
    }
}
