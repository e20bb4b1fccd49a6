/*
 * Extends InAppFeedbackHeaderView: it inflates view_in_app_feedback_header into itself on the
 * first onFinishInflate, whether the framework calls it after XML inflation or a build method
 * calls it for code creation. The header binds no fields, so no listener is registered and firing
 * the notifier after inflation has nothing to call. The constructors and build overloads mirror
 * the three parent constructors one to one.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements only HasViews: with no fields to bind it does not need onViewChanged.
 */
public final class InAppFeedbackHeaderView_
        extends InAppFeedbackHeaderView
        implements HasViews {

    /**
     * Keeps a second onFinishInflate from adding the layout's children a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public InAppFeedbackHeaderView_(Context context) {
        super(context);
        init_();
    }

    public InAppFeedbackHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InAppFeedbackHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static InAppFeedbackHeaderView build(Context context) {
        InAppFeedbackHeaderView_ instance = new InAppFeedbackHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_in_app_feedback_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swapping the notifier in and straight back out leaves the current notifier unchanged, since
     * no listener is registered in between.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Gives HasViews lookup over this view's own children; the cast to T is unchecked.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static InAppFeedbackHeaderView build(Context context, AttributeSet attrs) {
        InAppFeedbackHeaderView_ instance = new InAppFeedbackHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static InAppFeedbackHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        InAppFeedbackHeaderView_ instance = new InAppFeedbackHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
