/*
 * Final club exit page: it shows the add-cards area only when the newCardsAvailable argument is
 * true, and it closes the host activity, either with result code 1 (add cards) or without setting
 * a result (close).
 */
package com.lanvoria.fidmarques.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_onboarding_club_exit_2)
public class OnboardingClubExitFragment2 extends Fragment {

    @FragmentArg boolean newCardsAvailable;
    @ViewById View vAddCards;

    @AfterViews
    void init() {
        vAddCards.setVisibility(newCardsAvailable ? View.VISIBLE : View.GONE);
    }

    @Click
    void btnAddCards() {
        // The result is set before finish, so the caller receives 1.
        getActivity().setResult(1);
        getActivity().finish();
    }

    @Click
    void btnClose() {
        getActivity().finish();
    }
}
