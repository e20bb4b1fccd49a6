/*
 * Subclass of FooterListView that inflates R.layout.listview_footer into itself and binds vGap
 * once the layout exists. Each constructor registers this object on its own notifier; the first
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged. The
 * build factories call onFinishInflate themselves, so a footer made in code has vGap bound before
 * the height methods of FooterListView touch it.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FooterListView_ extends FooterListView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and vGap bound only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FooterListView_(Context context) {
        super(context);
        init_();
    }

    public FooterListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FooterListView build(Context context) {
        FooterListView_ instance = new FooterListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.listview_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier just long enough to register on it, then restores the
        // one that was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static FooterListView build(Context context, AttributeSet attrs) {
        FooterListView_ instance = new FooterListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // vGap stays null if the layout has no view with this id, and every height method in
        // FooterListView then fails.
        vGap = hasViews.internalFindViewById(R.id.vGap);
    }

}
