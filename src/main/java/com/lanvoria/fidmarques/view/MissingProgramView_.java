/*
 * Builds a MissingProgramView from layout view_missing_program and binds its cardView child. Each
 * constructor runs init_, which registers this instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires the notifier, whose callback onViewChanged
 * finds cardView by id. Views created in code must go through a build method, which calls
 * onFinishInflate in place of the XML inflater.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MissingProgramView_
    extends MissingProgramView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call, for example from the framework after a
     * build, skips inflating and notifying again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MissingProgramView_(Context context) {
        super(context);
        init_();
    }

    public MissingProgramView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MissingProgramView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MissingProgramView build(Context context) {
        MissingProgramView_ instance = new MissingProgramView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_missing_program, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the freshly swapped-in notifier, and the previous global notifier
        // is restored afterwards so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MissingProgramView build(Context context, AttributeSet attrs) {
        MissingProgramView_ instance = new MissingProgramView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MissingProgramView build(Context context, AttributeSet attrs, int defStyle) {
        MissingProgramView_ instance = new MissingProgramView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Stays null if the inflated layout has no view with id cardView.
        cardView = ((View) hasViews.internalFindViewById(R.id.cardView));
    }

}
