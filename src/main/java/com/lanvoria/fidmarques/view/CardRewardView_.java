/*
 * Subclass of CardRewardView that inflates view_card_reward and assigns its rewardView child. Each
 * constructor registers the instance with a per-instance notifier. onFinishInflate inflates once
 * and fires that notifier, which calls onViewChanged. The build methods chain construction and
 * onFinishInflate.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardRewardView_
    extends CardRewardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single time even when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CardRewardView_(Context context) {
        super(context);
        init_();
    }

    public CardRewardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CardRewardView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use this, not the constructor alone, so rewardView is set before bind.
     */
    public static CardRewardView build(Context context) {
        CardRewardView_ instance = new CardRewardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation comes first because onViewChanged looks the child up by id.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_card_reward, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the static notifier confines this registration to onViewChangedNotifier_, and
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public static CardRewardView build(Context context, AttributeSet attrs) {
        CardRewardView_ instance = new CardRewardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CardRewardView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CardRewardView_ instance = new CardRewardView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Needs a RewardView child with id rewardView; otherwise the field is null or the
        // assignment throws ClassCastException.
        rewardView = hasViews.internalFindViewById(R.id.rewardView);
    }

}
