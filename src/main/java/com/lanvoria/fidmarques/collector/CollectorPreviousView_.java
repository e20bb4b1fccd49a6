/*
 * Subclass of CollectorPreviousView that inflates view_collector_previous into itself and binds
 * the tvLabel and vCollectors fields through an AndroidAnnotations OnViewChangedNotifier. Each
 * constructor registers the instance as a listener on a private notifier. onFinishInflate inflates
 * the layout and then fires that notifier, which calls onViewChanged to look up the child views.
 * The static build methods construct the view and then call onFinishInflate themselves, so a view
 * created in code has its children and bound fields before it is returned.
 */
package com.lanvoria.fidmarques.collector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectorPreviousView_
        extends CollectorPreviousView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on first inflation, so any later onFinishInflate call skips inflating and notifying and
     * only reaches the parent implementation.
     */
    private boolean alreadyInflated_ = false;

    public CollectorPreviousView_(Context context) {
        super(context);
        init_();
    }

    public CollectorPreviousView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CollectorPreviousView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static CollectorPreviousView build(Context context) {
        CollectorPreviousView_ instance = new CollectorPreviousView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collector_previous, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the static register call attaches the listener to
        // it, then restores whatever notifier was current before, such as one an enclosing
        // activity installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CollectorPreviousView build(Context context, AttributeSet attrs) {
        CollectorPreviousView_ instance = new CollectorPreviousView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CollectorPreviousView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CollectorPreviousView_ instance = new CollectorPreviousView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields stay null until this runs, and findViewById returns null for an id the layout
        // lacks, so callers see null rather than an exception.
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        vCollectors = (LinearLayout) hasViews.internalFindViewById(R.id.vCollectors);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
