/*
 * Makes a concrete HeaderListView that inflates the header_listview layout into itself and fills
 * its vGap field. Each constructor calls init_, which registers this view with its own notifier.
 * onFinishInflate runs either after XML inflation or from a build factory. It inflates the layout
 * once and fires that notifier, which calls back onViewChanged to look up vGap. Until
 * onFinishInflate has run, vGap stays unset.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderListView_
    extends HeaderListView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called again, for
     * example by a factory and then by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderListView_(Context context) {
        super(context);
        init_();
    }

    public HeaderListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static HeaderListView build(Context context) {
        HeaderListView_ instance = new HeaderListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.header_listview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared current notifier is swapped for this view's own so the registration lands on
        // it, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    public static HeaderListView build(Context context, AttributeSet attrs) {
        HeaderListView_ instance = new HeaderListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vGap = ((View) hasViews.internalFindViewById(R.id.vGap));
    }

}
