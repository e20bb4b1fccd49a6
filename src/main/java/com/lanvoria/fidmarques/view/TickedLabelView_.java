/*
 * A TickedLabelView that builds its own content: the first onFinishInflate inflates
 * R.layout.view_ticked_label into itself, then binds tvTitle, ivTick and pbLoading and calls
 * init(). Each constructor registers the instance with its own OnViewChangedNotifier, and that
 * notifier is what later triggers the binding. The static build methods construct an instance and
 * call onFinishInflate directly, so a view created in code is ready just as one inflated from XML
 * is.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TickedLabelView_ extends TickedLabelView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice, since onFinishInflate can be reached both from
     * XML inflation and from build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TickedLabelView_(Context context) {
        super(context);
        init_();
    }

    public TickedLabelView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TickedLabelView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns a view whose children already exist and whose fields are bound, because
     * onFinishInflate runs before it returns.
     */
    public static TickedLabelView build(Context context, AttributeSet attrs) {
        TickedLabelView_ tickedLabelView_ = new TickedLabelView_(context, attrs);
        tickedLabelView_.onFinishInflate();
        return tickedLabelView_;
    }

    public static TickedLabelView build(Context context, AttributeSet attrs, int defStyle) {
        TickedLabelView_ tickedLabelView_ = new TickedLabelView_(context, attrs, defStyle);
        tickedLabelView_.onFinishInflate();
        return tickedLabelView_;
    }

    public static TickedLabelView build(Context context) {
        TickedLabelView_ tickedLabelView_ = new TickedLabelView_(context);
        tickedLabelView_.onFinishInflate();
        return tickedLabelView_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_ticked_label, this);
            // Binding waits until here because the child views exist only after inflate.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeat calls that skip the inflate block above.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener acts on whichever notifier is current, so this view's
        // notifier is swapped in for the call and the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller asking for the wrong view type for an id fails at its
        // own assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        this.ivTick = (ImageView) hasViews.internalFindViewById(R.id.ivTick);
        this.pbLoading = (CircularProgressBar) hasViews.internalFindViewById(R.id.pbLoading);
        // Called last so that init can rely on all three fields being set.
        init();
    }

}
