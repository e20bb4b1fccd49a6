/*
 * Subclass that fills what WhatNowView's annotations ask for: its constructors set preferences,
 * dimensions and managers, and onFinishInflate inflates view_what_now once, binds the child views
 * and calls init(). Because the fields are set in the constructor, the adapter and managers
 * already exist when init() runs.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.adapter.WhatNowAdapter_;
import com.lanvoria.fidmarques.network.HighlightsManager_;
import com.lanvoria.fidmarques.network.Preferences_;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.fidmarques.onboarding.OnboardingManager_;
import com.viewpagerindicator.LinePageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhatNowView_
    extends WhatNowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WhatNowView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below attaches to it, then restores
        // the previous notifier at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        this.prefs = new Preferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.HIGHLIGHT_CARDVIEW_RADIUS = resources_.getDimension(R.dimen.highlight_cardview_radius);
        this.HIGHLIGHT_CARDVIEW_ELEVATION = resources_.getDimension(R.dimen.highlight_cardview_elevation);
        this.WHAT_NOW_PAGE_MARGIN = resources_.getDimension(R.dimen.what_now_page_margin);
        this.pageIndicatorHeight = resources_.getDimension(R.dimen.what_now_page_indicator_height);
        this.whatNowAdapter = WhatNowAdapter_.getInstance_(getContext());
        this.onboardingManager = OnboardingManager_.getInstance_(getContext());
        this.apiClient = FidMarquesApiClient_.getInstance_(getContext());
        this.highlightsManager = HighlightsManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public WhatNowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * When the view is created in code, no layout inflater calls onFinishInflate, so build calls
     * it to inflate and bind.
     */
    public static WhatNowView build(Context context) {
        WhatNowView_ instance = new WhatNowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static WhatNowView build(Context context, AttributeSet attrs) {
        WhatNowView_ instance = new WhatNowView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_what_now, this);
            // Triggers onViewChanged below once the layout's children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((BlockableViewPager) hasViews.internalFindViewById(R.id.viewPager));
        pageIndicator = ((LinePageIndicator) hasViews.internalFindViewById(R.id.pageIndicator));
        cardView = ((android.support.v7.widget.CardView) hasViews.internalFindViewById(R.id.cardView));
        vPagerBlock = hasViews.internalFindViewById(R.id.vPagerBlock);
        vHighlights = hasViews.internalFindViewById(R.id.vHighlights);
        // Runs only after every view field is bound, since init() uses viewPager and
        // pageIndicator.
        init();
    }

}
