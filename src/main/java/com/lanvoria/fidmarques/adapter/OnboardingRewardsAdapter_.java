/*
 * Subclass of OnboardingRewardsAdapter that callers obtain through getInstance_ with a Context. It
 * fills the context field and the three colour fields from colour resources, and registers itself
 * with OnViewChangedNotifier. init, which builds the colour array, runs only from rebind and from
 * onViewChanged.
 */
package com.lanvoria.fidmarques.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnboardingRewardsAdapter_
    extends OnboardingRewardsAdapter
    implements OnViewChangedListener
{

    private Context context_;

    private OnboardingRewardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OnboardingRewardsAdapter_ getInstance_(Context context) {
        return new OnboardingRewardsAdapter_(context);
    }

    private void init_() {
        // Resolves each colour resource against the current context to an int before init copies
        // the three into colors.
        fm_green = ContextCompat.getColor(context_, R.color.fm_green);
        fm_blue = ContextCompat.getColor(context_, R.color.fm_blue);
        fm_red = ContextCompat.getColor(context_, R.color.fm_red);
        context = context_;
        // This registration is how onViewChanged, and through it init, gets called later.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Points the adapter at a new Context, re-reads the three colours from it and rebuilds the
     * colour array.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
        init();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        init();
    }
}
