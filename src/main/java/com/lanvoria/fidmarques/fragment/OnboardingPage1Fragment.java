/*
 * Opening onboarding page: it shows a tagline with its middle phrase coloured and offers two
 * buttons, one that moves the wizard forward and one that launches sign-in. Each button records
 * analytics events through the Stats bean around its navigation.
 */
package com.lanvoria.fidmarques.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.LoginActivity;
import com.lanvoria.fidmarques.activity.SignInActivity_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.Stats;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.view_wizard_page_1)
public class OnboardingPage1Fragment extends Fragment {

    @ViewById
    View vButtons;
    @ViewById
    TextView tvText;
    @ViewById
    Button btnMore;
    @ViewById
    Button btnSignIn;
    @ViewById
    ProgressBar pbLoading;

    @DrawableRes(R.drawable.ic_check_circle_green_24px)
    Drawable dTick;

    @Pref
    Preferences_ prefs;
    @ColorRes
    int textColorError;
    @ColorRes
    int textColorSuccess;
    @ColorRes
    int redEmphaseColor;
    @Bean
    Stats stats;

    @AfterViews
    void init() {
        // Only the words "consommateurs fidèles" get the redEmphaseColor span. The colour is
        // already resolved here because it is injected in onCreate, and this method only runs
        // after the view exists.
        CharSequence text = new Spanny("Le Club des ")
                .append("consommateurs fidèles", new ForegroundColorSpan(redEmphaseColor))
                .append(" aux grandes marques du quotidien");

        tvText.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Click
    void btnMore() {
        // Logs three events, tagging screen 1 as reached by touch, before switching pages.
        stats.userTouchedHowItWorks();
        stats.userViewedHowItWorksScreen1(Stats.OnboardingPageMode.touch);
        stats.userTouchedFirstButton(Stats.FirstButtonAction.how_it_works);
        nextPage();
    }

    @Click
    void btnSignIn() {
        stats.userTouchedSignIn();
        // Starts sign-in with request code 1; the first-button event is logged after the launch
        // call returns.
        SignInActivity_.intent(getActivity()).startForResult(1);
        stats.userTouchedFirstButton(Stats.FirstButtonAction.sign_in);
    }

    /**
     * Assumes the host is a LoginActivity; any other host makes this cast throw
     * ClassCastException. Page 2 is passed as the target.
     */
    void nextPage() {
        ((LoginActivity) getActivity()).goToPage(2);
    }
}
