/*
 * Inflates view_animated_circle into an AnimatedCircle. No child-view fields need binding, so the
 * notifier here has no listeners and notifying it does nothing. onFinishInflate inflates once,
 * either from build or from the framework.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnimatedCircle_
        extends AnimatedCircle
        implements HasViews {

    /**
     * Stops the layout being added twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AnimatedCircle_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AnimatedCircle build(Context context, AttributeSet attrs) {
        AnimatedCircle_ instance = new AnimatedCircle_(context, attrs);
        // Inflates now, since a view built in code gets no onFinishInflate from an inflater.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_animated_circle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Nothing is registered between these calls, so the previous notifier is simply restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
