/*
 * Builds an OnboardingRewardView with ivReward, tvName, tvAmount and vColor filled from
 * view_onboarding_reward. Constructors call init_, which registers the view on its private
 * notifier; onFinishInflate inflates the layout into the view once and fires that notifier so
 * onViewChanged looks up the four children. The build methods call onFinishInflate before
 * returning, so bind can be used straight away on their result; an instance inflated from XML
 * waits for the framework's call instead.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates view_onboarding_reward into itself and binds the reward image, name, amount and colour band.
 */
public final class OnboardingRewardView_ extends OnboardingRewardView implements HasViews, OnViewChangedListener {

    /**
     * True after the first onFinishInflate; later calls skip inflation so the children are not
     * added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OnboardingRewardView_(Context context) {
        super(context);
        init_();
    }

    public OnboardingRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public OnboardingRewardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static OnboardingRewardView build(Context context) {
        OnboardingRewardView_ instance = new OnboardingRewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_onboarding_reward, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the previous static notifier, which is restored after
        // registering, so only this view's notifier gains the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById; the unchecked cast means a type mismatch shows up at the
        // explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static OnboardingRewardView build(Context context, AttributeSet attrs) {
        OnboardingRewardView_ instance = new OnboardingRewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static OnboardingRewardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        OnboardingRewardView_ instance = new OnboardingRewardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run on the inflated children; an id absent from the layout leaves its field
        // null, which bind would later dereference.
        ivReward = ((ImageView) hasViews.internalFindViewById(R.id.ivReward));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvAmount = ((TextView) hasViews.internalFindViewById(R.id.tvAmount));
        vColor = hasViews.internalFindViewById(R.id.vColor);
    }
}
