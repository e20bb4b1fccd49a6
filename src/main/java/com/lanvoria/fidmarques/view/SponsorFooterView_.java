/*
 * Concrete SponsorFooterView that inflates view_sponsor_footer into itself on the first
 * onFinishInflate, then fires its notifier so onViewChanged binds tvFooterEmail. Each constructor
 * registers the instance on that notifier through init_. build constructs an instance and inflates
 * it in one call, while views created from XML are inflated when the framework calls
 * onFinishInflate.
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

public final class SponsorFooterView_ extends SponsorFooterView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SponsorFooterView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SponsorFooterView build(Context context) {
        SponsorFooterView_ instance = new SponsorFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Only the first call inflates and notifies; every call still reaches the superclass.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_sponsor_footer, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous static notifier is put back right after registration, so the registration
        // applies only to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public SponsorFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SponsorFooterView build(Context context, AttributeSet attrs) {
        SponsorFooterView_ instance = new SponsorFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // updateContactData depends on this assignment having already run.
        this.tvFooterEmail = (TextView) hasViews.internalFindViewById(R.id.tvFooterEmail);
    }
}
