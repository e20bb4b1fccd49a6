/*
 * Wraps InboxView so that its layout is inflated into it once and its child views are bound before
 * init() runs. Each constructor registers the instance as a listener on its own notifier. The
 * first onFinishInflate inflates R.layout.view_inbox into this view and notifies, which calls
 * onViewChanged to look up the three children and then init(). The static build methods construct
 * an instance and call onFinishInflate at once, since a view made in code gets no such call from a
 * layout inflater.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InboxView_ extends InboxView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a repeated call skips inflating and binding again.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InboxView_(Context context)
    {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public InboxView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        alreadyInflated_ = false;
        init_();
    }

    public InboxView_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        alreadyInflated_ = false;
        init_();
    }

    public static InboxView build(Context context)
    {
        InboxView_ instance = new InboxView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate()
    {
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_inbox, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // replaceNotifier makes this view's notifier current and returns the previous one, so
        // registerOnViewChangedListener attaches this view to its own notifier; the previous
        // notifier is put back right after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    public static InboxView build(Context context, AttributeSet attrs)
    {
        InboxView_ instance = new InboxView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InboxView build(Context context, AttributeSet attrs, int defStyle)
    {
        InboxView_ instance = new InboxView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews)
    {
        vInbox = (WhatNowView)hasViews.internalFindViewById(R.id.vInbox);
        vInboxBlock = hasViews.internalFindViewById(R.id.vInboxBlock);
        switcherInboxTitle = (TextSwitcher)hasViews.internalFindViewById(R.id.switcherInboxTitle);
        init();
    }
}
