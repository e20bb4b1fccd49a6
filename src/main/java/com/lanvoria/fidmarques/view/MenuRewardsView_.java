/*
 * The MenuRewardsView subclass used at run time. Its constructors load both reward drawables
 * through ContextCompat and register the view with its own notifier. onFinishInflate inflates
 * menu_rewards once and fires that notifier, and onViewChanged assigns the icon and badge views.
 * The drawables are therefore ready before any view lookup.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuRewardsView_
    extends MenuRewardsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating menu_rewards twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuRewardsView_(Context context) {
        super(context);
        init_();
    }

    public MenuRewardsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuRewardsView build(Context context) {
        MenuRewardsView_ instance = new MenuRewardsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_rewards, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The drawables are loaded at construction, before inflation, so toggleOn and toggleOff
        // only have to wait for the views.
        reward_on_circled = ContextCompat.getDrawable(getContext(), R.drawable.reward_on_circled);
        reward_off_circled = ContextCompat.getDrawable(getContext(), R.drawable.reward_off_circled);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuRewardsView build(Context context, AttributeSet attrs) {
        MenuRewardsView_ instance = new MenuRewardsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are used by toggleOn and toggleOff without null checks.
        btnRewards = ((ImageView) hasViews.internalFindViewById(R.id.btnRewards));
        tvRewardsCount = ((TextView) hasViews.internalFindViewById(R.id.tvRewardsCount));
    }

}
