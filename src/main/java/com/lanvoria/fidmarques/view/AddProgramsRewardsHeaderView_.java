/*
 * Inflates view_add_programs_rewards_header into an AddProgramsRewardsHeaderView and fills its
 * three child-view fields. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates once and notifies, which runs onViewChanged to look the children up by
 * id. The build methods do the inflation right after construction; XML-created instances get it
 * from the framework.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddProgramsRewardsHeaderView_
        extends AddProgramsRewardsHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, so notifying it reaches only this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddProgramsRewardsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AddProgramsRewardsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddProgramsRewardsHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AddProgramsRewardsHeaderView build(Context context) {
        AddProgramsRewardsHeaderView_ instance = new AddProgramsRewardsHeaderView_(context);
        // Without this call, tvRewards and vPrecisions would stay null and bind would throw.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_add_programs_rewards_header, this);
            // This must follow inflate, because the lookups in onViewChanged need the children
            // that inflate has just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this notifier in just long enough to register, then restores the previous one,
        // leaving other views' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the field's type must match the view with that id.
        return (T) findViewById(id);
    }

    public static AddProgramsRewardsHeaderView build(Context context, AttributeSet attrs) {
        AddProgramsRewardsHeaderView_ instance = new AddProgramsRewardsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddProgramsRewardsHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AddProgramsRewardsHeaderView_ instance = new AddProgramsRewardsHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in the layout, or its field stays null.
        tvPrecision = hasViews.internalFindViewById(R.id.tvPrecision);
        tvRewards = hasViews.internalFindViewById(R.id.tvRewards);
        vPrecisions = hasViews.internalFindViewById(R.id.vPrecisions);
    }
}
