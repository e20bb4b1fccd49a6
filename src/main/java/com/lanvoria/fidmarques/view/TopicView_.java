/*
 * A TopicView that inflates R.layout.view_topic into itself on the first onFinishInflate and then
 * binds tvTitle and tvSubtitle. Each constructor registers the instance with its own
 * OnViewChangedNotifier, which calls onViewChanged once the layout is in place. The static build
 * methods construct an instance and call onFinishInflate directly, so a view built in code can
 * receive bind right away. No init hook follows the binding here, because TopicView does its work
 * in bind.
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

public final class TopicView_ extends TopicView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TopicView_(Context context) {
        super(context);
        init_();
    }

    public TopicView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TopicView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns a view whose text fields are already bound, so callers can use bind immediately.
     */
    public static TopicView build(Context context, AttributeSet attrs) {
        TopicView_ topicView_ = new TopicView_(context, attrs);
        topicView_.onFinishInflate();
        return topicView_;
    }

    public static TopicView build(Context context, AttributeSet attrs, int defStyle) {
        TopicView_ topicView_ = new TopicView_(context, attrs, defStyle);
        topicView_.onFinishInflate();
        return topicView_;
    }

    public static TopicView build(Context context) {
        TopicView_ topicView_ = new TopicView_(context);
        topicView_.onFinishInflate();
        return topicView_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_topic, this);
            // onViewChanged is triggered here, after inflate has created the TextViews it looks
            // up.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener registers with the current notifier, so this view's
        // notifier is swapped in for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type for an id fails when the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        // Either field ends up null if the layout lacks that id, and bind would then fail on it.
        this.tvSubtitle = (TextView) hasViews.internalFindViewById(R.id.tvSubtitle);
    }

}
