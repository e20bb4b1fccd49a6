/*
 * Concrete AvailableRewardView that loads the eight background drawables in its constructors,
 * inflates view_available_reward into itself the first time onFinishInflate runs, and then binds
 * rewardView through the OnViewChangedNotifier callback. Views created in code should come from a
 * build method, which runs onFinishInflate at once. Views inflated from XML get the same call from
 * the framework.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AvailableRewardView_
        extends AvailableRewardView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AvailableRewardView_(Context context) {
        super(context);
        init_();
    }

    public AvailableRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AvailableRewardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code gets no such call from an
     * inflater; without it rewardView stays null and bind would dereference it.
     */
    public static AvailableRewardView build(Context context) {
        AvailableRewardView_ view = new AvailableRewardView_(context);
        view.onFinishInflate();
        return view;
    }

    public static AvailableRewardView build(Context context, AttributeSet attrs) {
        AvailableRewardView_ view = new AvailableRewardView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AvailableRewardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AvailableRewardView_ view = new AvailableRewardView_(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // Makes this view's notifier the current one so registerOnViewChangedListener attaches to
        // it; the last line puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        rewards_list_top = ContextCompat.getDrawable(getContext(), R.drawable.rewards_list_top);
        rewards_list_middle = ContextCompat.getDrawable(getContext(), R.drawable.rewards_list_middle);
        rewards_list_bottom = ContextCompat.getDrawable(getContext(), R.drawable.rewards_list_bottom);
        rewards_list_single = ContextCompat.getDrawable(getContext(), R.drawable.rewards_list_single);
        special_offers_list_top = ContextCompat.getDrawable(getContext(), R.drawable.special_offers_list_top);
        special_offers_list_middle = ContextCompat.getDrawable(getContext(), R.drawable.special_offers_list_middle);
        special_offers_list_bottom = ContextCompat.getDrawable(getContext(), R.drawable.special_offers_list_bottom);
        special_offers_list_single = ContextCompat.getDrawable(getContext(), R.drawable.special_offers_list_single);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_available_reward, this);
            // Runs onViewChanged, which finds rewardView among the newly inflated children and
            // then calls init.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong type for the id shows up as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookup happens here rather than in the constructor because the child exists only after
        // the inflate call above.
        rewardView = hasViews.internalFindViewById(R.id.rewardView);
        init();
    }

}
