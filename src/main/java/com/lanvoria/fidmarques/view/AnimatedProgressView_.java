/*
 * Inflates view_progress_view into an AnimatedProgressView. It has no child-view fields, so its
 * notifier has no listeners. onFinishInflate inflates once, called either by build right after
 * construction or by the framework for XML-created instances.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnimatedProgressView_
        extends AnimatedProgressView
        implements HasViews {

    /**
     * Keeps the layout from being inflated twice when build and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AnimatedProgressView_(Context context) {
        super(context);
        init_();
    }

    public AnimatedProgressView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AnimatedProgressView build(Context context) {
        AnimatedProgressView_ instance = new AnimatedProgressView_(context);
        // Inflates immediately, because a view built in code gets no onFinishInflate from an
        // inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_progress_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Nothing registers between these calls, so the previous notifier is just put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id.
        return (T) findViewById(id);
    }

    public static AnimatedProgressView build(Context context, AttributeSet attrs) {
        AnimatedProgressView_ instance = new AnimatedProgressView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
