/*
 * Inflates view_program_rewards_header into a ProgramRewardsHeaderView, binds its four child views
 * and then runs init. Construction registers the instance on its own notifier. onFinishInflate
 * inflates once and notifies, and onViewChanged does the lookups before calling init, so the
 * switcher exists when init adds children. The build factories call onFinishInflate themselves for
 * views made in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramRewardsHeaderView_ extends ProgramRewardsHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and init to a single run, since a second init would add two more children to
     * the switcher.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramRewardsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public ProgramRewardsHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProgramRewardsHeaderView build(Context context) {
        ProgramRewardsHeaderView_ instance = new ProgramRewardsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate((getContext()), R.layout.view_program_rewards_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only for the registration, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ProgramRewardsHeaderView build(Context context, AttributeSet attrs) {
        ProgramRewardsHeaderView_ instance = new ProgramRewardsHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        swCurrentReward = ((ViewSwitcher) hasViews.internalFindViewById(R.id.swCurrentReward));
        tvHeader = ((TextView) hasViews.internalFindViewById(R.id.tvHeader));
        tvHeaderTop = ((TextView) hasViews.internalFindViewById(R.id.tvHeaderTop));
        tvHeaderBottom = ((TextView) hasViews.internalFindViewById(R.id.tvHeaderBottom));
        // Must follow the lookups, because init uses swCurrentReward, which is null until it is
        // assigned above.
        init();
    }

}
