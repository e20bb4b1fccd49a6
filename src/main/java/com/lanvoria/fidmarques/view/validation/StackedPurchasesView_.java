/*
 * Subclass of StackedPurchasesView that inflates view_validation_stacked_purchases into itself
 * exactly once, either from onFinishInflate during XML inflation or through a build factory. It
 * has no view fields to fill, so it implements HasViews but not OnViewChangedListener, and no
 * listener is registered on its notifier.
 */
package com.lanvoria.fidmarques.view.validation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StackedPurchasesView_ extends StackedPurchasesView
    implements HasViews
{

    /**
     * Set on the first inflation so a repeated onFinishInflate does not add the layout's children
     * twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StackedPurchasesView_(
        Context context) {
        super(context);
        init_();
    }

    public StackedPurchasesView_(
        Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public StackedPurchasesView_(
        Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself because the framework calls it only for views inflated from
     * XML.
     */
    public static StackedPurchasesView build(Context context) {
        StackedPurchasesView_ instance = new StackedPurchasesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, attaching the layout's children directly to it.
            inflate(getContext(), R.layout.view_validation_stacked_purchases, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap and restore leave the current notifier as it was; no listener is registered
        // between them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; a mismatch throws ClassCastException
        // at the assignment.
        return ((T)(findViewById(id)));
    }

    public static StackedPurchasesView build(Context context, AttributeSet attrs) {
        StackedPurchasesView_ instance = new StackedPurchasesView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static StackedPurchasesView build(Context context, AttributeSet attrs, int defStyleAttr) {
        StackedPurchasesView_ instance = new StackedPurchasesView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
