package com.lanvoria.fidmarques.onboarding;

import android.content.Context;

import com.lanvoria.fidmarques.network.Preferences_;

public final class OnboardingManager_
        extends OnboardingManager
{

    private Context context_;

    private OnboardingManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * This is not a singleton: every call builds a new manager. The steps it tracks are kept in
     * preferences, so all instances agree.
     */
    public static OnboardingManager_ getInstance_(Context context) {
        return new OnboardingManager_(context);
    }

    private void init_() {
        prefs = new Preferences_(context_);
        context = context_;
        init();
    }

}
