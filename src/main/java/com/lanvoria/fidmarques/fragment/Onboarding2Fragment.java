/*
 * Fragment for the second onboarding page. Once its views are bound, init styles three
 * descriptions with accent-coloured phrases and underlines the "Plus d'info" label. The next
 * button logs a stats event and asks the hosting LoginActivity to show page 3, and the more-info
 * button opens OnboardingMoreInfosActivity.
 */
package com.lanvoria.fidmarques.fragment;

import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.LoginActivity;
import com.lanvoria.fidmarques.activity.OnboardingMoreInfosActivity_;
import com.lanvoria.fidmarques.network.Stats;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

/**
 * Second onboarding page, explaining cards, receipts and rewards.
 */
@EFragment(R.layout.fragment_onboarding_2)
public class Onboarding2Fragment extends Fragment {

    @ViewById
    TextView tvCard, tvReceipt, tvGift, btnMoreInfo;
    @ColorRes
    int primaryColor, accentColor;

    @Bean
    Stats stats;
    @Bean
    FidMarquesApiClient apiClient;

    @AfterViews
    void init() {
        // Spanny joins plain and spanned pieces, so only the appended phrase takes accentColor
        // while the rest keeps the TextView's own colour.
        tvCard.setText(new Spanny("Les cartes de fidélité \nde ")
            .append("vos marques", new ForegroundColorSpan(accentColor))
            .append(", proposées régulièrement"));

        tvReceipt.setText(new Spanny("Des points cumulés avec la photo de vos tickets\n")
            .append("1€ d'achat = 2 points", new ForegroundColorSpan(accentColor)));

        tvGift.setText(new Spanny("Vos produits ")
            .append("remboursés", new ForegroundColorSpan(accentColor))
            .append(" en échange des points cumulés"));

        // The underline spans the whole label, since the only text is the one passed with the
        // span.
        btnMoreInfo.setText(new Spanny("Plus d'info", new UnderlineSpan()));
    }

    @Click
    void btnNextRewards() {
        // The cast requires the host activity to be a LoginActivity; any other host throws
        // ClassCastException after the stats event is already recorded.
        stats.userViewedHowItWorksScreen2(Stats.OnboardingPageMode.touch);
        ((LoginActivity)getActivity()).goToPage(3);
    }

    @Click
    void btnMoreInfo() {
        OnboardingMoreInfosActivity_.intent(this).start();
    }

}
