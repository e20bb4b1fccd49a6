package com.lanvoria.fidmarques.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.view.AnimatedCircle;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Guides a new user through the first steps. The user is activated once the server's onboarding
 * step is "O"; until then each screen asks for its current step, and a step stays current until it
 * is marked done.
 */
@EBean
public class OnboardingManager {

    public enum OnboardingState {
        NONE, SUBSCRIBE, CARD, SHOOT, WAIT, MENU_NOTIFICATIONS, BANNER_BUBBLE
    }

    /**
     * The home steps, in order. SUBSCRIBE is done once a first subscription is made.
     */
    static final OnboardingState[] HOME_STATES = {
            OnboardingState.CARD, OnboardingState.SHOOT, OnboardingState.WAIT, OnboardingState.MENU_NOTIFICATIONS
    };

    @RootContext
    Context context;

    @Pref
    Preferences_ prefs;

    SharedPreferences doneStates;

    @AfterInject
    void init() {
        doneStates = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
    }

    public boolean isUserActivated() {
        return "O".equals(prefs.onBoardingState().get());
    }

    public boolean isStateDone(OnboardingState state) {
        return doneStates.getBoolean(state.name(), false);
    }

    public void markStateAsDone(OnboardingState state) {
        doneStates.edit().putBoolean(state.name(), true).apply();
    }

    public OnboardingState homeCurrentState() {
        if (isUserActivated())
            return OnboardingState.NONE;
        if (!prefs.firstSubscriptionMade().get())
            return OnboardingState.SUBSCRIBE;
        for (OnboardingState state : HOME_STATES) {
            if (!isStateDone(state))
                return state;
        }
        return OnboardingState.NONE;
    }

    /**
     * On a card opened during onboarding, the banner bubble points the way until the first shot.
     */
    public OnboardingState subscriptionCurrentState() {
        if (isUserActivated() || isStateDone(OnboardingState.SHOOT))
            return OnboardingState.NONE;
        return OnboardingState.BANNER_BUBBLE;
    }

    /**
     * A new account starts its onboarding over.
     */
    public void resetUser() {
        doneStates.edit().clear().apply();
        prefs.edit().onBoardingState().remove().firstSubscriptionMade().remove().apply();
    }

    public void animateCircle(AnimatedCircle circle) {
        circle.playAnimation(false);
    }

    public void hideCircle(AnimatedCircle circle) {
        circle.stopAnimation();
        circle.setVisibility(View.GONE);
    }
}
