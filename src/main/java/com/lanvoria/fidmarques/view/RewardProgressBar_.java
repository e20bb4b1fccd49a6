/*
 * Subclass used by AndroidAnnotations to wire up RewardProgressBar. Each constructor loads the
 * five progress colours and registers this instance for view-change callbacks. The first
 * onFinishInflate inflates reward_progress_bar into this view, looks up vBar, vProgress and
 * vProgressAdded, and calls init. The build methods construct a view and finish inflation in one
 * step, for views created in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RewardProgressBar_
    extends RewardProgressBar
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents inflating the layout a second time if onFinishInflate runs more than once, for
     * example once from build and again later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RewardProgressBar_(Context context) {
        super(context);
        init_();
    }

    public RewardProgressBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static RewardProgressBar build(Context context) {
        RewardProgressBar_ instance = new RewardProgressBar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.reward_progress_bar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration goes into this instance's own notifier, and the previous global
        // notifier is put back afterwards, so views built at the same time keep their own
        // listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        rewardProgressColor25 = ContextCompat.getColor(getContext(), R.color.rewardProgressColor25);
        rewardProgressColor50 = ContextCompat.getColor(getContext(), R.color.rewardProgressColor50);
        rewardProgressColor75 = ContextCompat.getColor(getContext(), R.color.rewardProgressColor75);
        rewardProgressColor100 = ContextCompat.getColor(getContext(), R.color.rewardProgressColor100);
        rewardProgressColorMax = ContextCompat.getColor(getContext(), R.color.rewardProgressColorMax);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns the result to decides the view type.
        return ((T) findViewById(id));
    }

    public static RewardProgressBar build(Context context, AttributeSet attrs) {
        RewardProgressBar_ instance = new RewardProgressBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from onFinishInflate right after inflation; init must come after these lookups
        // because it reads vBar and vProgress.
        vBar = ((LinearLayout) hasViews.internalFindViewById(R.id.vBar));
        vProgress = ((AnimatedProgressView) hasViews.internalFindViewById(R.id.vProgress));
        vProgressAdded = ((AnimatedProgressView) hasViews.internalFindViewById(R.id.vProgressAdded));
        init();
    }

}
