/*
 * A TipView that inflates R.layout.view_tip into itself on the first onFinishInflate, then binds
 * webView and calls init(), which sets up the WebView. Each constructor registers the instance
 * with its own OnViewChangedNotifier, which triggers the binding after inflation. The static build
 * methods construct an instance and call onFinishInflate straight away, so a TipView made in code
 * has its WebView ready before setHtml is called.
 */
package com.lanvoria.fidmarques.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.lanvoria.fidmarques.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipView_ extends TipView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls do not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TipView_(Context context) {
        super(context);
        init_();
    }

    public TipView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TipView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate before returning, so webView is bound and set up, and setHtml can be
     * called at once.
     */
    public static TipView build(Context context, AttributeSet attrs) {
        TipView_ tipView_ = new TipView_(context, attrs);
        tipView_.onFinishInflate();
        return tipView_;
    }

    public static TipView build(Context context, AttributeSet attrs, int defStyle) {
        TipView_ tipView_ = new TipView_(context, attrs, defStyle);
        tipView_.onFinishInflate();
        return tipView_;
    }

    public static TipView build(Context context) {
        TipView_ tipView_ = new TipView_(context);
        tipView_.onFinishInflate();
        return tipView_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_tip, this);
            // Binding happens only after inflate, because webView does not exist before then.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent hook runs on every call, after this view's own children are in place.
        super.onFinishInflate();
    }

    private void init_() {
        // registration goes to the current global notifier, so this view's notifier is made
        // current only for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller must name the type that matches the view with that
        // id.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        // init depends on webView, so it runs after the field is assigned.
        init();
    }

}
