/*
 * Concrete pot events section header: each constructor registers the instance as a view-change
 * listener, then onFinishInflate inflates R.layout.view_pot_events_section_header into the view
 * once and notifies that listener, so onViewChanged looks up tvApp and tvAmount. A view declared
 * in XML reaches onFinishInflate through normal inflation, while code should create one with a
 * build factory, which calls it directly. The two text fields stay null until that step, so
 * nothing may read them earlier.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PotEventsSectionHeaderView_
        extends PotEventsSectionHeaderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated a second time if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PotEventsSectionHeaderView_(Context context) {
        super(context);
        init_();
    }

    public PotEventsSectionHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PotEventsSectionHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Views made in code are never inflated from XML, so the factory calls onFinishInflate itself
     * to fill the children and bind the fields before returning.
     */
    public static PotEventsSectionHeaderView build(Context context) {
        PotEventsSectionHeaderView_ instance = new PotEventsSectionHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pot_events_section_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, even when the inflate step is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call adds the listener to it,
        // then restores the previous one so views being set up around this one keep their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails with a ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    public static PotEventsSectionHeaderView build(Context context, AttributeSet attrs) {
        PotEventsSectionHeaderView_ instance = new PotEventsSectionHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PotEventsSectionHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PotEventsSectionHeaderView_ instance = new PotEventsSectionHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvApp = ((TextView) hasViews.internalFindViewById(R.id.tvApp));
        tvAmount = ((TextView) hasViews.internalFindViewById(R.id.tvAmount));
    }

}
