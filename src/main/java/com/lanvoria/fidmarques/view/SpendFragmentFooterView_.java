/*
 * Concrete SpendFragmentFooterView that inflates view_spend_fragment_footer into itself on the
 * first onFinishInflate, then fires its notifier so onViewChanged binds textView49. Each
 * constructor registers the instance on that notifier through init_. build constructs an instance
 * and inflates it in one call, while views created from XML are inflated when the framework calls
 * onFinishInflate.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpendFragmentFooterView_ extends SpendFragmentFooterView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpendFragmentFooterView_(Context context) {
        super(context);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SpendFragmentFooterView build(Context context) {
        SpendFragmentFooterView_ instance = new SpendFragmentFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Guards the one-time inflation: a build-created view that gets onFinishInflate again does
        // not inflate a second copy of the layout.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_spend_fragment_footer, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous static notifier is restored right after registration, so the listener lands
        // only on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public SpendFragmentFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alreadyInflated_ = false;
        init_();
    }

    public static SpendFragmentFooterView build(Context context, AttributeSet attrs) {
        SpendFragmentFooterView_ instance = new SpendFragmentFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged during the first onFinishInflate, after the layout's
        // children exist.
        this.textView49 = (TextView) hasViews.internalFindViewById(R.id.textView49);
    }
}
