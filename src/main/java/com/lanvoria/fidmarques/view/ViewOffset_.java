/*
 * Builds ViewOffset instances and wires their resource and setup injection. Each constructor calls
 * init_, which loads navigationBarHeight and registers this object on its own notifier.
 * onFinishInflate sends that notification the first time only, so init() of the parent class runs
 * once. The build factories call onFinishInflate straight away for views created in code.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewOffset_ extends ViewOffset
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewOffset_(Context context) {
        super(context);
        init_();
    }

    public ViewOffset_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ViewOffset build(Context context) {
        ViewOffset_ instance = new ViewOffset_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second run when both build and the framework call onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the static notifier so registerOnViewChangedListener attaches to this instance's
        // notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
        navigationBarHeight = resources_.getDimension(R.dimen.navigationbar_bottom_margin);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static ViewOffset build(Context context, AttributeSet attrs) {
        ViewOffset_ instance = new ViewOffset_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs ViewOffset.init once the view is marked inflated.
        init();
    }

}
