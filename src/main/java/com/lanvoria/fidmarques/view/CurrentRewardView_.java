/*
 * Subclass of CurrentRewardView that inflates R.layout.view_current_reward into itself and binds
 * its four child views. It has only the one- and two-argument constructors, matching the parent,
 * and each calls init_ to register with a private notifier. onFinishInflate inflates the layout
 * once and fires the notifier, whose onViewChanged assigns the fields. The build methods construct
 * an instance and call onFinishInflate at once.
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

public final class CurrentRewardView_
    extends CurrentRewardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CurrentRewardView_(Context context) {
        super(context);
        init_();
    }

    public CurrentRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CurrentRewardView build(Context context) {
        CurrentRewardView_ instance = new CurrentRewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_current_reward, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while it registers; the previous one is restored so
        // outer views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static CurrentRewardView build(Context context, AttributeSet attrs) {
        CurrentRewardView_ instance = new CurrentRewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivCurrentReward = ((ImageView) hasViews.internalFindViewById(R.id.ivCurrentReward));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvPayback = ((TextView) hasViews.internalFindViewById(R.id.tvPayback));
        // Each field stays null when its id is missing, and bind would then throw
        // NullPointerException on that view.
        tvCost = ((TextView) hasViews.internalFindViewById(R.id.tvCost));
    }

}
