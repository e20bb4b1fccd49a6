package com.lanvoria.fidmarques.activity;

import android.accounts.AccountManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.config.FMApplication;
import com.lanvoria.fidmarques.dialog.CodeDialog;
import com.lanvoria.fidmarques.fragment.Onboarding2Fragment_;
import com.lanvoria.fidmarques.fragment.Onboarding3Fragment_;
import com.lanvoria.fidmarques.fragment.OnboardingPage1Fragment_;
import com.lanvoria.fidmarques.models.ActivationCode;
import com.lanvoria.fidmarques.models.Program;
import com.lanvoria.fidmarques.network.DataClient;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;
import com.lanvoria.fidmarques.view.IntersticialWebView;
import com.lanvoria.kit.sdk.LanvoRiaKit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First screen. A known user goes on to home; a user of the shared account is signed up from it;
 * anyone else gets the onboarding pages, with the onboarding web page shown over them once it has
 * loaded, and signs in or up from there.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements IntersticialWebView.IntersticialWebViewListener {

    static final int PAGES_COUNT = 3;
    static final int REQUEST_SIGN_IN_UP = 1;
    /**
     * The onboarding web page, relative to the API's base URL (with or without a final "/").
     */
    static final String ONBOARDING_PATH = "onboarding";
    static final long ONBOARDING_DELAY = 500;
    /**
     * Home opens the shooter for this link (HomeActivity.handleExtraData).
     */
    static final String NEW_RECEIPT_URL = "fidmarques://receipt/new";

    @App
    FMApplication application;
    @Bean
    FidMarquesApiClient apiClient;
    @Bean
    DataClient dataClient;
    @Bean
    Stats stats;

    @Extra
    boolean extraIsFromReminder;
    @Extra
    boolean changeAccount;
    @Extra
    boolean disconnecting;

    @InstanceState
    boolean extraUsed;
    @InstanceState
    boolean initCalled;

    @ViewById
    ViewPager viewPager;
    @ViewById
    IntersticialWebView webView;

    List<ActivationCode> activationCodes = new ArrayList<>();
    ActivationCode activationCode;
    boolean pageDragged;
    boolean shootOnHome;
    /**
     * The brand selfie asked for by the web page, opened over home once the anonymous account is in.
     */
    Intent selfie;

    @AfterViews
    void init() {
        int launches = application.countLaunch();
        if (launches >= 0)
            stats.userDidLaunchTheApplication(launches, dataClient.getCards().size());

        if (!extraUsed) {
            extraUsed = true;
            if (extraIsFromReminder)
                stats.userDidOpenAppViaReminder();
        }

        if (!initCalled) {
            initCalled = true;
            boolean knownUser = LanvoRiaKit.getInstance(this).getAccessToken() != null;
            if (changeAccount || (!knownUser && !disconnecting && hasSharedAccount())) {
                signUpFromSharedAccount();
            } else if (knownUser) {
                openHome();
                return;
            }
            loadStartingPrograms(!TextUtils.isEmpty(prefs.tapstreamSlug().get()));
            loadActivationCodes();
        }

        webView.setAlpha(0);
        webView.setVisibility(View.GONE);
        webView.setIntersticialWebViewListener(this);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return OnboardingPage1Fragment_.builder().build();
                    case 1:
                        return Onboarding2Fragment_.builder().build();
                    default:
                        return Onboarding3Fragment_.builder().build();
                }
            }

            @Override
            public int getCount() {
                return PAGES_COUNT;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING)
                    pageDragged = true;
            }

            @Override
            public void onPageSelected(int position) {
                // Buttons log their own page change; only swipes are logged here.
                if (pageDragged && position == 1)
                    stats.userViewedHowItWorksScreen1(Stats.OnboardingPageMode.swipe);
                else if (pageDragged && position == 2)
                    stats.userViewedHowItWorksScreen2(Stats.OnboardingPageMode.swipe);
                pageDragged = false;
            }
        });
    }

    boolean hasSharedAccount() {
        return AccountManager.get(this).getAccountsByType(getString(R.string.auth_account_type)).length > 0;
    }

    /**
     * Shows why the account is reused, signs up with it, and opens home once the notice closes.
     */
    void signUpFromSharedAccount() {
        ChangeAccountDialog dialog = ChangeAccountDialog_.builder().build().changeAccount(changeAccount);
        dialog.show(getSupportFragmentManager(), "change_account");
        apiClient.silentSignUpFromExistingAccount().subscribe(response -> {
            if (response.isSuccessful()) {
                stats.userDidSignUpFromExistingAccount();
                dialog.setOnCloseListener(this::openHome);
            }
            dialog.closeNow();
        }, e -> {
            e.printStackTrace();
            dialog.dismissAllowingStateLoss();
            showError();
        });
    }

    void openHome() {
        HomeActivity_.intent(this).activationCode(activationCode).extra("url", shootOnHome ? NEW_RECEIPT_URL : null).start();
        if (selfie != null)
            startActivity(selfie);
        finish();
    }

    @OnActivityResult(REQUEST_SIGN_IN_UP)
    void backFromSignInUp(int resultCode) {
        // Sign-in and sign-up open home themselves.
        if (resultCode == RESULT_OK)
            finish();
    }

    /**
     * Loads the programs offered at start (those of the install campaign's slug when withSlug) and
     * then the onboarding page for them, once the server's list is in (the page loads only once).
     */
    @UiThread
    protected void loadStartingPrograms(boolean withSlug) {
        String slug = prefs.tapstreamSlug().get();
        dataClient.getPrograms(true).last().subscribe(programs -> {
            List<String> ids = new ArrayList<>();
            for (Program program : programs) {
                if (!withSlug || (program.getSlugs() != null && Arrays.asList(program.getSlugs().split(",")).contains(slug)))
                    ids.add(String.valueOf(program.getId()));
            }
            Map<String, String> loyaltyPrograms = new HashMap<>();
            loyaltyPrograms.put("Loyalty-Program-Ids", TextUtils.join(",", ids));
            loadOnboardingUrl(loyaltyPrograms);
        }, Throwable::printStackTrace);
    }

    /**
     * The page gets the starting programs as request headers and shows once it has loaded.
     */
    @UiThread
    void loadOnboardingUrl(Map<String, String> loyaltyPrograms) {
        String base = prefs.apiClient().get();
        webView.preload(HttpUrl.parse(base.endsWith("/") ? base : base + "/").resolve(ONBOARDING_PATH).toString(), loyaltyPrograms);
        webView.showAfter(ONBOARDING_DELAY);
    }

    /**
     * Activation codes are checked against this list, loaded once the start is done.
     */
    @UiThread(delay = 1500)
    void loadActivationCodes() {
        apiClient.getActivationCodes().subscribe(codes -> {
            activationCodes.clear();
            activationCodes.addAll(codes);
        }, Throwable::printStackTrace);
    }

    /**
     * pageNumber counts from 1.
     */
    @UiThread
    public void goToPage(int pageNumber) {
        viewPager.setCurrentItem(pageNumber - 1, true);
    }

    public void signUp() {
        SignUpActivity_.intent(this).activationCode(activationCode).startForResult(REQUEST_SIGN_IN_UP);
    }

    /**
     * A valid code opens its web page, or the sign-up form when it has none.
     */
    public void checkActivationCode(String code, CodeDialog dialog) {
        for (ActivationCode candidate : activationCodes) {
            if (candidate.getCode().equalsIgnoreCase(code.trim()) && candidate.isValid()) {
                dialog.dismiss();
                activationCode = candidate;
                prefs.edit().activationCode().put(candidate.getCode()).apply();
                stats.userEnteredValidCode(candidate.getCode());
                if (candidate.getIntersticialUrl() != null) {
                    webView.preload(candidate.getIntersticialUrl());
                    webView.showAfter(0);
                } else {
                    signUp();
                }
                return;
            }
        }
        dialog.hideLoading();
        Toast.makeText(this, "Code invalide", Toast.LENGTH_LONG).show();
    }

    @Override
    public void intersticialWebViewClosed(boolean autoShowLogin) {
        webView.hideAfter(0);
        if (autoShowLogin)
            signUp();
    }

    /**
     * Signs up from the web page (anonymously without an email) with the programs and code chosen
     * there, keeps the rewards chosen there for the first receipt and opens home.
     */
    @Override
    public void intersticialWebViewSignUp(String email, String password, List<String> loyaltyProgramIds, List<String> rewardIds, String activationCode) {
        boolean anonymous = TextUtils.isEmpty(email);
        if (activationCode != null)
            prefs.edit().activationCode().put(activationCode).apply();
        apiClient.signUp(email, password, TextUtils.join(",", loyaltyProgramIds)).subscribe(response -> {
            if (!response.isSuccessful()) {
                webView.hideAfter(0);
                Toast.makeText(this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            prefs.edit().isAnonymous().put(anonymous).apply();
            if (!anonymous)
                prefs.edit().userEmail().put(email).apply();
            stats.userSignedUp(anonymous ? Stats.SignUpMode.intersticial_anonymous : Stats.SignUpMode.intersticial);
            OnboardingManager_.getInstance_(this).resetUser();

            JSONObject selectedRewards = new JSONObject();
            try {
                for (String id : rewardIds)
                    selectedRewards.put(id, Long.parseLong(id));
            } catch (JSONException ignored) {
            }
            prefs.edit().selectedRewardsIds().put(selectedRewards.toString()).apply();
            openHome();
        }, e -> {
            e.printStackTrace();
            webView.hideAfter(0);
            showError();
        });
    }

    /**
     * Shooting from the web page starts with an anonymous account, on home with the shooter open.
     */
    @Override
    public void intersticialWebViewShoot() {
        stats.userTouchedTryFidMarques();
        shootOnHome = true;
        signUpAnonymously();
    }

    void signUpAnonymously() {
        intersticialWebViewSignUp(null, null, new ArrayList<>(), new ArrayList<>(),
                activationCode != null ? activationCode.getCode() : null);
    }

    /**
     * The selfie is sent with the kit's settings, which come with its user: it starts with an
     * anonymous account, as shooting does.
     */
    @Override
    public void intersitialWebViewSelfie(String trademarkId, String uuid) {
        selfie = SelfieActivity.intentFor(this, trademarkId, uuid);
        signUpAnonymously();
    }
}
