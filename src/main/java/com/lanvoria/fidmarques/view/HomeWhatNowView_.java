/*
 * Subclass that inflates HomeWhatNowView's layout, binds its views by id, reads the border
 * dimension, and then calls the parent's init. Each constructor calls init_, which registers this
 * instance with its own notifier and reads the dimension. onFinishInflate inflates the layout once
 * and fires that notifier, which runs onViewChanged. The build methods call onFinishInflate
 * themselves for instances made in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeWhatNowView_ extends HomeWhatNowView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated into this view a second time if onFinishInflate runs
     * again.
     */
    private boolean alreadyInflated_ = false;

    public HomeWhatNowView_(Context context) {
        super(context);
        init_();
    }

    public HomeWhatNowView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeWhatNowView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeWhatNowView build(Context context) {
        HomeWhatNowView_ instance = new HomeWhatNowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeWhatNowView build(Context context, AttributeSet attrs) {
        HomeWhatNowView_ instance = new HomeWhatNowView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeWhatNowView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeWhatNowView_ instance = new HomeWhatNowView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_what_now, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration attaches here, then
        // restores the previous one so another view under construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        whatNowBottomBorderHeight = resources_.getDimension(R.dimen.what_now_bottom_border_height);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every view before calling init, because configureInboxSize reads vWhatNow.
        vWhatNow = (WhatNowView) hasViews.internalFindViewById(R.id.vWhatNow);
        vWhatNowBlock = hasViews.internalFindViewById(R.id.vWhatNowBlock);
        vBottomBorder = hasViews.internalFindViewById(R.id.vBottomBorder);
        vOverlay = hasViews.internalFindViewById(R.id.vOverlay);
        init();
    }

}
