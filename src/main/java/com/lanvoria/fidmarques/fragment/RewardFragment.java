/*
 * Shows one reward card and the buttons that act on it. The reward arrives through setReward, or
 * is set before the views exist and then bound by init. bind fills the card and, depending on
 * RewardMode, shows the verify, catalogue or choose button. For a special-offer reward it loads
 * the linked program; tapping the offer opens that program for result, and a successful return
 * unlocks the reward and hides the offer. The verify, catalogue and choose handlers cast the host
 * to RewardInstructionsActivity.
 */
package com.lanvoria.fidmarques.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.ProgramActivity_;
import com.lanvoria.fidmarques.activity.RewardInstructionsActivity;
import com.lanvoria.fidmarques.activity.ScanActivity;
import com.lanvoria.fidmarques.activity.WebViewActivity_;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.EntityCarrier;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_reward)
public class RewardFragment extends BaseFragment {

    /**
     * Request codes that route results to backFromProgram and backFromScan respectively.
     */
    private static final int INTENT_PROGRAM = 2;
    private static final int INTENT_SCAN = 1;

    @ViewById
    RelativeLayout container;
    @ViewById
    TextView brandTitle;
    @ViewById
    TextView tvDescription;
    @ViewById
    TextView tvValueTop;
    @ViewById
    TextView tvValueBottom;
    @ViewById
    ImageView image;
    @ViewById
    Button btnVerify;
    @ViewById
    Button btnSeeCatalog;
    @ViewById
    Button btnChooseReward;
    @ViewById
    RelativeLayout specialOfferLayout;
    @ViewById
    ImageView ivBrand;
    @ViewById
    TextView tvSpecialOfferDesc;


    @ViewById
    View layoutButtons;

    @ViewById
    View vBackground;

    /**
     * Defaults to CHECK, so bind shows only the verify button unless setRewardMode is called
     * before binding.
     */
    RewardMode rewardMode = RewardMode.CHECK;

    Reward reward;
    Program program;

    @Pref
    Preferences_ prefs;

    @Bean
    DataClient dataClient;
    @Bean
    Stats stats;
    @Bean
    EntityCarrier entityCarrier;

    @AfterViews
    void init() {
        if (reward != null) {
            bind(reward);
        }
    }

    public void setRewardMode(RewardMode rewardMode) {
        this.rewardMode = rewardMode;
    }

    private void specialOfferInit() {
        {
            final Reward reward = this.reward;
            stats.userOpenedSpecialOffer();
            // The program is kept in the field so backFromProgram can record it later. When the
            // lookup returns null, no image or click handler is set, but the description is still
            // filled in.
            program = dataClient.getProgram(reward.getLoyaltyProgramId());
            if (program != null) {
                ImageLoader imgLoader = ImageLoader.getInstance();
                imgLoader.displayImage(program.getCircledImageUrl(), ivBrand);
                specialOfferLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProgram(program);
                    }
                });
            }

            tvSpecialOfferDesc.setText(reward.getSpecialOfferDescription());
            // The offer panel is made visible only for a locked reward with a positive id;
            // otherwise its visibility is left as it was.
            if (reward.isLocked() && this.reward.getId() > 0) {
                specialOfferLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    void openProgram(Program program) {
        stats.userOpenedProgramViaSpecialOffer();

        stats.programHasBeenOpened(program);
        // The program reaches ProgramActivity_ through the shared EntityCarrier rather than as an
        // intent extra.
        entityCarrier.object = program;
        ProgramActivity_.intent(getActivity()).startForResult(INTENT_PROGRAM);
    }

    @OnActivityResult(INTENT_PROGRAM)
    public void backFromProgram(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            if (program != null) {
                // Adds the newly joined program to the carrier's addedPrograms list. A null
                // program is skipped, but the reward is still unlocked.
                entityCarrier.addedPrograms.add(program);
            }
            reward.setLocked(false);
            specialOfferLayout.setVisibility(View.GONE);
            stats.userSubscribedProgramViaSpecialOffer();
        }
    }


    public void bind(Reward reward) {
        this.reward = reward;
        vBackground.setAlpha(0.6f);
        if (this.rewardMode == RewardMode.SELECT) {
            btnSeeCatalog.setVisibility(View.GONE);
            btnVerify.setVisibility(View.GONE);
            btnChooseReward.setVisibility(View.VISIBLE);
        } else if (this.rewardMode == RewardMode.LIST) {
            btnSeeCatalog.setVisibility(View.VISIBLE);
            btnVerify.setVisibility(View.VISIBLE);
            btnChooseReward.setVisibility(View.GONE);
        } else {
            btnVerify.setVisibility(View.VISIBLE);
            btnSeeCatalog.setVisibility(View.GONE);
            btnChooseReward.setVisibility(View.GONE);
        }

        if (reward.getVisbility() == Reward.RewardVisibility.SPECIAL_OFFER) {
            specialOfferInit();
        }

        ImageLoader.getInstance().displayImage(reward.getImageUrl(), image);
        brandTitle.setText(reward.getName());
        tvDescription.setText(reward.getDescription());
        // Splits the formatted amount on spaces. For "5 €", tvValueTop gets "5" and tvValueBottom
        // gets "€". With fewer than two parts, both fields keep their previous text, and any parts
        // after the second are ignored.
        String[] amountStrings = reward.getFormattedAmount().split(" ");
        if (amountStrings.length >= 2) {
            tvValueTop.setText(amountStrings[0]);
            tvValueBottom.setText(amountStrings[1]);
        }

        // When eligibility checking is off, verify is hidden in every mode. In CHECK mode, where
        // verify was the only button, the button bar's background is also cleared with a CLEAR
        // colour filter.
        if (!reward.isEligibilityCheckingEnabled()) {
            btnVerify.setVisibility(View.GONE);
            if (rewardMode == RewardMode.CHECK) {
                layoutButtons.getBackground().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.CLEAR);
            }
        }
    }

    @Click
    void btnVerify() {
        ((RewardInstructionsActivity) getActivity()).startScanner(ScanActivity.ScanType.CHECK_ELIGIBILIY, reward.getBarcodes(), INTENT_SCAN);
    }

    @OnActivityResult(INTENT_SCAN)
    void backFromScan(int resultCode, Intent data) {
        // A missing extra counts as not eligible, because the default passed is false.
        if (resultCode == Activity.RESULT_OK) {boolean isEligible = data.getBooleanExtra("extra_is_eligible", false);
            if (isEligible) {
                Toast.makeText(getActivity(), "Ce produit est éligible !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Ce produit n'est pas éligible", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Click
    void btnCGU() {
        // The terms page address is built by appending the reward id and ".html" to a fixed
        // prefix.
        String url = "http://cdn1.terms-host.example/production/terms/app/rewards/" + reward.getId() + ".html";

        WebViewActivity_.intent(this)
                .title("Conditions d'utilisation")
                .url(url)
                .start();
    }


    @Click
    void btnSeeCatalog() {
        ((RewardInstructionsActivity) getActivity()).seeCatalog();
    }

    @Click
    void btnChooseReward() {
        ((RewardInstructionsActivity) getActivity()).rewardConfirmed(reward);
    }

    /**
     * bind needs the views, so it runs here only while vBackground is set. Otherwise the reward is
     * only stored, and init binds it once the views are created.
     */
    public void setReward(Reward reward) {
        this.reward = reward;
        if (vBackground != null) {
            bind(reward);
        }
    }

    public enum RewardMode {SELECT, CHECK, LIST};
}
